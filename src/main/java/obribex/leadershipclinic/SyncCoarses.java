/*
 * Downloads the course list from the sync endpoint and stores it locally before handing the user
 * on to MainActivity. onCreateView binds the views and calls checkConnection, which either hides
 * the retry controls and starts downloadConten or reveals them through errorConnection. The
 * refresh button repeats that check. downloadConten posts one form request through the shared
 * Volley queue, writes each returned row with updateSyncStatus inside a database transaction, and
 * on success schedules the move to MainActivity. Parse and network failures both end in
 * errorConnection, which leaves the fragment on screen for another attempt.
 */
package obribex.leadershipclinic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncCoarses extends Fragment implements View.OnClickListener{
    View rootView;
    Context mtContext;
    /**
     * Opened in onCreateView, so checkConnection and theLanguage rely on onCreateView having run
     * first.
     */
    DatabaseCoarses myDb;
    String language;
    Button btn_refresh;
    TextView tvText;
    ImageView imgView;

    public SyncCoarses() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.syncoarses,container,false);
        // Kept in a field because the Volley callbacks and the delayed runnable use it after
        // onCreateView has returned.
        mtContext=getContext();
        myDb=new DatabaseCoarses(mtContext);
        tvText=(TextView) rootView.findViewById(R.id.textView4);
        imgView=(ImageView) rootView.findViewById(R.id.imageView2);
        btn_refresh=(Button) rootView.findViewById(R.id.tvrefresh);
        btn_refresh.setOnClickListener(this);
        // The sync starts as soon as the view is built, so the progress dialog appears on first
        // display.
        checkConnection();

        return rootView;
    }
    private void downloadConten(){
        // The dialog is not cancelable, so the user cannot back out while rows are being written;
        // both the success and the error callback dismiss it.
        final ProgressDialog loading=new ProgressDialog(getContext());
        loading.setMessage("Synching Coarses....");
        loading.setCancelable(false);
        loading.show();
        StringRequest stringRequest=new StringRequest(Request.Method.POST,URLs.URL_GET_SYNC,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        // The rows are written in one transaction, so a reply that fails to
                        // parse stores none of them.
                        SQLiteDatabase db=myDb.getWritableDatabase();
                        db.beginTransaction();
                        try{
                            JSONArray array=new JSONArray(response);
                           // Each element is read as an object with six keys. A missing key throws
                           // JSONException, which ends the loop and shows the retry view.
                           for (int i=0;i<array.length();i++){
                               JSONObject obj=array.getJSONObject(i);
                               myDb.updateSyncStatus(obj.get("CoarseID").toString(),
                                                     obj.get("CoarseName").toString(),
                                                     obj.get("CoarseDescription").toString(),
                                                     obj.get("CoarseCon").toString(),
                                                     obj.get("CoarsePrice").toString(),
                                                     obj.get("imgUrl").toString());
                           }
                           db.setTransactionSuccessful();
                        }catch (JSONException e){
                            e.printStackTrace();
                            errorConnection();
                            return;
                        }finally {
                            db.endTransaction();
                        }

                        // Once every row is stored, the app moves on to MainActivity 5000 ms
                        // later, unless this fragment has been detached by then.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                loading.dismiss();
                                // Without this check, getActivity would return null once the
                                // fragment is detached, and the finish call would have no activity
                                // to act on.
                                if (!isAdded()) {
                                    return;
                                }
                                Intent intent=new Intent(mtContext,MainActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        }, 5000);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A toast is shown and the refresh controls hidden by checkConnection
                        // come back, so the user can retry.
                        loading.dismiss();
                        Toast.makeText(mtContext,error.getMessage(),Toast.LENGTH_LONG).show();
                        System.out.println("++++++Error response"+error.getMessage());
                        errorConnection();
                    }
                }){
            @Override
            protected Map<String,String> getParams()throws AuthFailureError {
                HashMap<String,String> params=new HashMap<String,String>();
                params.put("LanguageID","");
                return params;
            }
        };
        // The request joins the shared queue from VolleySingleton and its callbacks arrive later,
        // so downloadConten returns at once.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }
    private void checkConnection(){
        // Hiding the refresh button before the download means it cannot be tapped again while a
        // request is in flight.
        if(CheckConnection.getInstance(mtContext).isOnline()){
            imgView.setVisibility(View.INVISIBLE);
            tvText.setVisibility(View.INVISIBLE);
            btn_refresh.setVisibility(View.INVISIBLE);
            downloadConten();
        }else{
            errorConnection();
        }
    }
    private void errorConnection(){
        imgView.setVisibility(View.VISIBLE);
        tvText.setVisibility(View.VISIBLE);
        btn_refresh.setVisibility(View.VISIBLE);
    }
    public void onClick(View v) {
        if(v==btn_refresh){
            checkConnection();
        }
    }
    /**
     * Reads column 1 of the first row that countLangu returns. With no rows the field keeps its
     * previous value, which is null until it is first set. The cursor is closed in both cases.
     */
    public String theLanguage(){
        Cursor table = myDb.countLangu();
        if (table.moveToFirst()) {
            language=table.getString(1);
        }
        table.close();
        return language;
    }
}
