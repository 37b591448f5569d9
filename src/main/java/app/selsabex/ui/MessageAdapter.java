/*
 * Supplies a ListView with chat messages, using one layout for messages whose sender ID equals the
 * current user and another for all others. ListView recycles rows per view type, so a reused row
 * always has the layout its message needs. updateMessages only swaps the list, so the owner must
 * call notifyDataSetChanged to redraw.
 */
package app.selsabex.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.selsabex.R;
import app.selsabex.model.Message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Adaptador para mostrar los mensajes en la lista de conversación
 */
public class MessageAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Message> messages;
    private String currentUserID;
    private LayoutInflater inflater;
    private SimpleDateFormat inputDateFormat;
    private SimpleDateFormat outputDateFormat;
    
    private static final int VIEW_TYPE_MESSAGE_SENT = 0;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 1;
    
    public MessageAdapter(Context context, ArrayList<Message> messages, String currentUserID) {
        this.context = context;
        this.messages = messages;
        this.currentUserID = currentUserID;
        this.inflater = LayoutInflater.from(context);
        this.inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        this.outputDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
    }
    
    /**
     * Actualiza la lista de mensajes
     */
    public void updateMessages(ArrayList<Message> messages) {
        this.messages = messages;
    }
    
    @Override
    public int getCount() {
        return messages.size();
    }
    
    @Override
    public Message getItem(int position) {
        return messages.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns, which are 0 and 1.
        return 2; // Dos tipos de vistas: enviado y recibido
    }
    
    @Override
    public int getItemViewType(int position) {
        Message message = messages.get(position);
        // A null currentUserID never equals a sender ID, so then every message uses the received
        // layout.
        return message.getSenderID().equals(currentUserID) ? 
                VIEW_TYPE_MESSAGE_SENT : VIEW_TYPE_MESSAGE_RECEIVED;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        Message message = getItem(position);
        
        // A recycled convertView comes from the same view type, so it already has the right layout
        // and is reused as is.
        if (convertView == null) {
            switch (viewType) {
                case VIEW_TYPE_MESSAGE_SENT:
                    convertView = inflater.inflate(R.layout.item_message_sent, parent, false);
                    break;
                case VIEW_TYPE_MESSAGE_RECEIVED:
                    convertView = inflater.inflate(R.layout.item_message_received, parent, false);
                    break;
            }
        }
        
        // Views are looked up on every call since no holder is stored; both layouts must contain
        // text_message and text_timestamp.
        TextView messageTextView = convertView.findViewById(R.id.text_message);
        TextView timestampTextView = convertView.findViewById(R.id.text_timestamp);
        
        messageTextView.setText(message.getText());
        
        // Formatear la fecha
        String timestamp = message.getTimestamp();
        // Unlike the contacts list, a timestamp that cannot be parsed is shown as its raw text,
        // and a parsed one keeps the year as day/month/year hour:minute.
        if (timestamp != null && !timestamp.isEmpty()) {
            try {
                Date date = inputDateFormat.parse(timestamp);
                if (date != null) {
                    timestampTextView.setText(outputDateFormat.format(date));
                } else {
                    timestampTextView.setText(timestamp);
                }
            } catch (ParseException e) {
                // Si hay error, usar el texto original
                timestampTextView.setText(timestamp);
            }
        } else {
            timestampTextView.setText("");
        }
        
        return convertView;
    }
}
