/*
 * Shows a tech support chat thread and lets the user send messages, exchanging all data through a
 * static TechSupportDelegate. The delegate's getMessages returns the thread as JSON, which
 * fillData turns into list rows through TSAdapter, and onMessageComposed receives sent text. While
 * resumed, a Handler calls the delegate's nativeLoop once a second. Static state (latest instance,
 * delegate and in-front flag) lets showData, refresh and onError reach the open screen from
 * outside.
 */
package com.talvalin.techsupport;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TechSupportActivity extends AppCompatActivity
{
    private EditText _userText;
    /**
     * The progress dialog shown while connecting or sending; each new one replaces the field, and
     * fillData or onError dismisses it.
     */
    private ProgressDialog _dialog;
    private ListView _list;
    private View _emptyThreadLabel;
    
    /**
     * Static so showData can choose between refreshing and launching; set by showData and
     * onResume, cleared by onPause.
     */
    private static boolean _isInFront = false;
    
    private Handler mHandler;
    
    // tick native
    Runnable mStatusChecker = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                _delegate.nativeLoop();
            }
            finally
            {
                // Each run queues the next one 1000 ms later, so the loop lasts until onPause
                // removes the pending callback.
                mHandler.postDelayed(mStatusChecker, 1000);
            }
        }
        
    };
    
    
    /**
     * Set by the constructor to the most recently created activity; the static methods act on it.
     */
    private static TechSupportActivity _instance = null;
    
    private static TechSupportDelegate _delegate = null;
    
    public static boolean isInFront()
    {
        return _isInFront;
    }
    
    public static void onError()
    {
        // Acts only while a progress dialog exists, that is after fillData began connecting or the
        // user sent a message; it dismisses that dialog and shows an alert that cannot be
        // cancelled with back.
        if (_instance != null && _instance._dialog != null)
        {
            _instance._dialog.dismiss();
            
            AlertDialog.Builder builder = new AlertDialog.Builder(_instance);
            
            builder.setMessage("Server unavailable. Please, try again later.").setCancelable(false)
            .setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                        }
                    }
            );
            builder.create().show();
        }
    }
    
    public static void refresh()
    {
        if (_instance != null)
        {
            _instance._userText.setText("");
            _instance.fillData();
        }
    }
    
    public static void setDelegate(TechSupportDelegate delegate)
    {
        _delegate = delegate;
    }
    
    public static void showData(Context context)
    {
        if (isInFront())
        {
            refresh();
        }
        else
        {
            // Set before launching, so a second showData arriving before the activity resumes
            // refreshes instead of starting another copy.
            _isInFront = true;
            
            context.startActivity(new Intent(context, TechSupportActivity.class));
        }
    }
    
    public TechSupportActivity()
    {
        _instance = this;
    }
    
    void fillData()
    {
        if (_delegate == null)
            return;
        
        final InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        
        // Focus and the soft keyboard are requested 100 ms later through the input view's queue,
        // on every fillData call.
        _userText.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                _userText.requestFocus();
                inputMethodManager.showSoftInput(_userText, 0);
            }
        }
        , 100);
        
        final String json = _delegate.getMessages();
        
        // Three cases: an empty string means no data yet and shows a connecting dialog; "{}" means
        // an empty thread; anything else is parsed as an object with a "result" array of messages.
        if (json.isEmpty())
        {
            if (_dialog != null)
                _dialog.dismiss();
            
            _dialog = ProgressDialog.show(TechSupportActivity.this, "Establishing connection", "Please wait...", true);
        }
        else
        {
            if (_dialog != null)
                _dialog.dismiss();
            
            if (json.equals("{}"))
            {
                // Returns before touching the list, so an adapter set by an earlier call stays in
                // place under the label.
                _emptyThreadLabel.setVisibility(View.VISIBLE);
                
                return;
            }
            
            try
            {
                _emptyThreadLabel.setVisibility(View.INVISIBLE);
                
                JSONObject jObject = new JSONObject(json);
                JSONArray jArray = jObject.getJSONArray("result");
                
                TSAdapter adapter = new TSAdapter(this, jArray);
                
                _list.setAdapter(adapter);
            }
            catch (Exception e)
            {
                // On bad JSON or a missing "result" the error is only printed; the list keeps its
                // old adapter and the empty label stays hidden.
                e.printStackTrace();
            }
        }
    }
    
    protected boolean isUserTextValid()
    {
        String text = _userText.getText().toString();
        
        if (text.isEmpty())
            return false;
        
        // The field's placeholder text from R.string.usertext_blankline counts as empty, so it is
        // never sent.
        return !text.equals(getString(R.string.usertext_blankline));
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.techsupport);
        
        _userText = findViewById(R.id.editText);
        
        _list = findViewById(R.id.listView);
        
        _emptyThreadLabel = findViewById(R.id.emptyThreadLabel);
        
        ImageButton button = findViewById(R.id.fab);
        
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (_delegate == null)
                    return;
                
                if (isUserTextValid())
                {
                    _delegate.onMessageComposed(_userText.getText().toString());
                    
                    // This dialog stays up until new data reaches fillData through showData or
                    // refresh, or until onError dismisses it.
                    _dialog = ProgressDialog.show(TechSupportActivity.this, "Sending message", "Please wait...", true);
                }
            }
        }
        );
        
        _userText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                EditText element = (EditText)v;
                
                // Selecting the placeholder on focus lets the first keystroke replace it.
                if (hasFocus && element.getText().toString().equals(TechSupportActivity.this.getString(R.string.usertext_blankline)))
                {
                    element.selectAll();
                }
            }
        }
        );
        
        _userText.requestFocus();
        
        // The tick loop starts in onResume, which always follows.
        mHandler = new Handler();
        
        // Loads the delegate's current data at once; with no delegate set, fillData returns and
        // the list stays empty.
        fillData();
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        
        // Cleared on pause, so a showData while paused launches the activity again instead of
        // refreshing. onResume sets it again.
        _isInFront = false;
        
        mHandler.removeCallbacks(mStatusChecker);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        
        _isInFront = true;
        
        mStatusChecker.run();
    }
    
    
    public class TSAdapter extends BaseAdapter implements ListAdapter
    {
        private final Activity context;
        private final JSONArray jsonArray;
        
        public TSAdapter(Activity context, JSONArray jsonArray)
        {
            this.context = context;
            this.jsonArray = jsonArray;
        }
        
        @Override
        public int getCount()
        {
            return jsonArray.length();
        }
        
        @Override
        public JSONObject getItem(int pos)
        {
            return jsonArray.optJSONObject(pos);
        }
        
        @Override
        public long getItemId(int pos)
        {
            // Uses the message's "id", or 0 when the key is absent.
            return getItem(pos).optLong("id");
        }
        
        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            if (view == null)
                view = context.getLayoutInflater().inflate(R.layout.techsupport_listitem, null);
            
            final JSONObject item = getItem(position);
            
            TextView titleTextView = view.findViewById(R.id.title);
            
            TextView textView = view.findViewById(R.id.text);
            TextView dateView = view.findViewById(R.id.date);
            
            ImageView icon = view.findViewById(R.id.icon);
            
            try
            {
                textView.setText(item.getString("text"));
                dateView.setText(item.getString("date"));
                
                // A "user" of 0 marks a support message, with the "Tech Support" title, inbound
                // icon and light gray; any other value is the user's own, with the outbound icon
                // and white.
                titleTextView.setText(item.getInt("user") == 0 ? "Tech Support" : "You");
                
                icon.setImageResource(item.getInt("user") == 0 ? R.drawable.techsupport_inbound : R.drawable.techsupport_outbound);
                
                view.setBackgroundColor(item.getInt("user") == 0 ? Color.LTGRAY : Color.WHITE);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            
            return view;
        }
    }
    
    /**
     * Supplies the screen's data and receives its events: getMessages returns the JSON text
     * fillData reads, onMessageComposed gets the text the user sends, and nativeLoop is called
     * once a second while the activity is resumed.
     */
    public interface TechSupportDelegate
    {
        String getMessages();
        
        void onMessageComposed(String message);
        
        void nativeLoop();
    }
}
