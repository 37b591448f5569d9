package app.selsabex.model;

import android.util.Log;

/**
 * Modello per i contatti (persone a cui si può scrivere).
 * 
 * UTILIZZA L'ENUMERAZIONE User.Category PER I TIPI:
 * - Type-safety per prevenire errori
 * - Mappatura centralizzata con valori database
 * - Backward compatibility per i valori interi
 */
public class Contact {

    private static final String TAG = "GM-ModelContact";

    // Campi persistenti
    private final String id;                        // ID (sender/receiver dall'utilizzatore)
    private String nickname;                        // Nickname (se disponibile)
    private String description; 
    private User.Category category = User.Category.UNKNOWN;  // Usa enumerazione


    public Contact(String id){
        this(id, "");
    }
    public Contact(String id, String nickname){
        this(id, nickname, "");
    }
    public Contact(String id, String nickname, String description){
        this(id, nickname, description, User.Category.UNKNOWN);
    }
    public Contact(String id, String nickname, String description, User.Category category){
        // Validazione ID per prevenire crash da valori null
        if (id == null || id.trim().isEmpty()) {
            Log.w(TAG, "⚠️ Creato Contact con ID null/vuoto - questo potrebbe causare problemi");
            this.id = "unknown_" + System.currentTimeMillis();
        } else {
            this.id = id;
        }
        this.nickname = nickname;
        this.description = description; 
        // A null category becomes UNKNOWN, so getCategoryDbValue and getCategoryName never
        // dereference null. Every setter below keeps this rule.
        this.category = category != null ? category : User.Category.UNKNOWN;
    }
    
    // === METODI TRANSITIVI PER BACKWARD COMPATIBILITY ===
    
    /**
     * Constructor transitivo per i valori dal database (stringhe)
     * 
     * @param id Identificativo utente
     * @param n Nickname utente
     * @param d Descrizione utente
     * @param categoryDbValue Valore categoria dal database
     */
    public Contact(String id, String nickname, String description, String categoryDbValue) {
        // fromDbValue maps null or unrecognised strings to UNKNOWN and never returns null.
        this(id, nickname, description, User.Category.fromDbValue(categoryDbValue));
    }
    
    /**
     * Constructor transitivo per i valori gender esistenti (interi)
     * 
     * @deprecated Usare l'enumerazione Category per type-safety
     */
    @Deprecated
    public Contact(String id, String nickname, String description, int categoryInt) {
        // Values outside 1..4 map to UNKNOWN. The warning is logged on every call.
        this(id, nickname, description, User.Category.fromOldConstant(categoryInt));
        Log.w(TAG, "Using deprecated integer category constructor. Use Category enum instead.");
    }
    
    /**
     * Override di toString() che restituisce il nickname del contatto
     * Utilizzato per visualizzare il contatto in liste Android
     * Fornisce un nome leggibile invece dell'ID tecnico
     * 
     * @return Il nickname del contatto, o "Anonymous" se non disponibile
     */
    @Override
    public String toString() {
        // The nickname can be null or empty here because setNickname does not check it.
        // getDisplayName uses the same fallback.
        if (this.nickname != null && !this.nickname.isEmpty()) {
            return this.nickname;
        }
        return "Anonymous";
    }

    // --- Getters aggiornati per l'enum ---
    public String getId(){ return this.id; }
    public String getNickname(){ return this.nickname; }
    public String getDescription(){ return this.description; }
    public User.Category getCategory(){ return this.category; }
    
    /**
     * Ottiene la categoria come valore per il database
     */
    public String getCategoryDbValue(){ return this.category.getDbValue(); }
    
    /**
     * Ottiene la categoria come intero per backward compatibility
     * @deprecated Usare getCategory() per type-safety
     */
    @Deprecated
    public int getCategoryAsInt(){ return this.category.getCategoryAsInt(); }

    // UTILIZZANO ENUMERAZIONE CON BACKWARD COMPATIBILITY ---
    public void setNickname(String n){ this.nickname = n; }
    public void setDescription(String d){ this.description = d; }
    public void setCategory(User.Category c){ this.category = c != null ? c : User.Category.UNKNOWN; } // Metodo preferito
    
    /**
     * Imposta la categoria dal valore del database
     */
    public void setCategoryFromDb(String dbValue) { 
        // fromDbValue never returns null, so the non-null category rule still holds.
        this.category = User.Category.fromDbValue(dbValue); 
    }
    
    /**
     * Metodo transitivo per mantenere backward compatibility con gender esistenti
     * 
     * @deprecated Usare setCategory(User.Category) per type-safety
     */
    @Deprecated
    public void setCategory(int categoryInt) { 
        this.category = User.Category.fromOldConstant(categoryInt);
        Log.w(TAG, "Using deprecated integer category setter. Use setCategory(User.Category) instead.");
    }
    
    // === METODI HELPER PER TYPE-SAFETY ===
    
    /**
     * Verifica type-safe se questo contatto ha la categoria specificata
     */
    public boolean isCategory(User.Category category) {
        // Enum identity comparison. A null argument gives false because category is never null.
        return this.category == category;
    }
    
    /**
     * Verifica se questo contatto ha la categoria specificata (transitivo per interi)
     * 
     * @deprecated Usare isCategory(User.Category) per type-safety
     */
    @Deprecated
    public boolean isCategory(int categoryInt) {
        // Any code outside 1..4 maps to UNKNOWN. For example, isCategory(7) is true for a contact
        // whose category is unknown.
        User.Category expectedCategory = User.Category.fromOldConstant(categoryInt);
        return this.category == expectedCategory;
    }
    
    /**
     * Ottiene il nome leggibile della categoria
     */
    public String getCategoryName() {
        return category.getDisplayName();
    }
    
    /**
     * Restituisce il nome da visualizzare nell'interfaccia
     * Con controlli per valori null/vuoti
     */
    public String getDisplayName() {
        if (this.nickname != null && !this.nickname.isEmpty()) {
            return this.nickname;
        }
        return "Anonymous";
    }

    /**
     * Implementa equals per confrontare due Contact
     * Due contatti sono uguali se hanno stesso ID
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Contact contact = (Contact) obj;
        // Equality uses only the ID; nickname, description and category are ignored. hashCode
        // hashes the same field, so the two stay consistent.
        return this.id.equals(contact.id);
    }
    
    /**
     * Implementa hashCode per utilizzare Contact in HashSet, HashMap, etc.
     */
    @Override
    public int hashCode() {
        return this.id.hashCode();
    }
}
