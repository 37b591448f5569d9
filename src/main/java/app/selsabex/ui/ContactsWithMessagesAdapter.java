/*
 * Feeds a ListView with one row per contact, pairing each contact with its latest message through
 * a map keyed by user ID. Each row shows the name, the message text and a short date and time.
 * Rows are recycled through a ViewHolder kept in the view's tag. The map starts empty and is
 * replaced with setLastMessageMap, which does not redraw, so the owner must call
 * notifyDataSetChanged afterwards.
 */
package app.selsabex.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.selsabex.R;
import app.selsabex.model.Message;
import app.selsabex.model.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Adaptador para mostrar la lista de contactos con sus últimos mensajes
 */
public class ContactsWithMessagesAdapter extends BaseAdapter {
    private Context context;
    private List<User> contacts;
    /**
     * Must not be null, because getView calls get on it for every row; contacts without an entry
     * show a blank message and time.
     */
    private Map<String, Message> lastMessageMap = new HashMap<>(); // Mapa de userID -> último mensaje
    private LayoutInflater inflater;
    /**
     * Both formats follow the default locale; SimpleDateFormat is not thread-safe, and here only
     * getView uses them.
     */
    private SimpleDateFormat inputDateFormat; // Para parsear entrada
    private SimpleDateFormat outputDateFormat; // Para formatear salida
    
    public ContactsWithMessagesAdapter(Context context, List<User> contacts) {
        this.context = context;
        this.contacts = contacts;
        this.inflater = LayoutInflater.from(context);
        this.inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        this.outputDateFormat = new SimpleDateFormat("dd/MM HH:mm", Locale.getDefault());
    }
    
    public void setLastMessageMap(Map<String, Message> lastMessageMap) {
        this.lastMessageMap = lastMessageMap;
    }
    
    @Override
    public int getCount() {
        return contacts.size();
    }
    
    @Override
    public User getItem(int position) {
        return contacts.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // Positions serve as IDs, so an ID moves to another contact when the list changes.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        
        // Only a new row is inflated and has its views looked up; a recycled row gives back the
        // holder stored in its tag here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_contact_with_message, parent, false);
            holder = new ViewHolder();
            
            holder.userPhotoImageView = convertView.findViewById(R.id.user_photo);
            holder.userNameTextView = convertView.findViewById(R.id.user_name);
            holder.lastMessageTextView = convertView.findViewById(R.id.last_message);
            holder.timestampTextView = convertView.findViewById(R.id.timestamp);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        User contact = getItem(position);
        Message lastMessage = lastMessageMap.get(contact.getID());
        
        // Configurar nombre (usar nickname si está disponible, sino 'Anónimo')
        String displayName = contact.getNickname();
        // Whitespace-only nicknames also fall back to the anonymous label.
        if (displayName == null || displayName.trim().isEmpty()) {
            displayName = context.getString(R.string.user_anonymous);
        }
        holder.userNameTextView.setText(displayName);
        
        // Configurar último mensaje
        if (lastMessage != null) {
            holder.lastMessageTextView.setText(lastMessage.getText());
            
            // Formatear la fecha de forma segura
            String timestamp = lastMessage.getTimestamp();
            if (timestamp != null && !timestamp.isEmpty()) {
                try {
                    // Reads year-month-day hour:minute:second text and shows it as day/month
                    // hour:minute, dropping year and seconds; text the parser cannot read leaves
                    // the time blank.
                    Date date = inputDateFormat.parse(timestamp);
                    if (date != null) {
                        holder.timestampTextView.setText(outputDateFormat.format(date));
                    } else {
                        holder.timestampTextView.setText("");
                    }
                } catch (ParseException e) {
                    // Si hay error, simplemente dejar el campo vacío
                    holder.timestampTextView.setText("");
                }
            } else {
                holder.timestampTextView.setText("");
            }
        } else {
            // Both fields are cleared because a recycled row may still show another contact's
            // message.
            holder.lastMessageTextView.setText("");
            holder.timestampTextView.setText("");
        }
        
        return convertView;
    }
    
    private static class ViewHolder {
        ImageView userPhotoImageView;
        TextView userNameTextView;
        TextView lastMessageTextView;
        TextView timestampTextView;
    }
}
