/*
 * Collects a name, email address, subject and message and posts them to the enquiry endpoint. The
 * button's click runs sendEmail, which validates the address and the name. It then queues one
 * Volley form request whose parameters are the values read at the moment of the click. The reply
 * is not inspected: success only closes the progress dialog, and a network error shows a toast.
 */
package obribex.leadershipclinic;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class enquiry extends Fragment implements View.OnClickListener{
    Context mtContext;
    EditText userEmail;
    EditText userName;
    EditText emailSubject;
    EditText emailDescription;
    Button button;

    public enquiry() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mtContext=getContext();
        View v=inflater.inflate(R.layout.enquiry,container,false);
        button=(Button)v.findViewById(R.id.btn);

        userEmail=(EditText)v.findViewById(R.id.email_address);
        userName=(EditText)v.findViewById(R.id.fullname);
        emailSubject=(EditText)v.findViewById(R.id.subject);
        emailDescription=(EditText)v.findViewById(R.id.emaildesc);

        button.setOnClickListener(this);
        getActivity().setTitle("Enquiry");

        return v;
    }

    public void onClick(View view) {
        if(view==button){
            sendEmail();
        }
    }
    private void sendEmail(){
        // The dialog is shown before validation, so each early exit below dismisses it. Because it
        // is cancelable, it can be closed while the request keeps running.
        final ProgressDialog loading=new ProgressDialog(getContext());
        loading.setMessage("Please wait");
        loading.setCancelable(true);
        loading.show();

        // Email, name and subject are taken untrimmed and only the message is trimmed, so an
        // address typed with a trailing space fails the pattern check.
        final String email=userEmail.getText().toString();
        final String senderName=userName.getText().toString();
        final String subject=emailSubject.getText().toString();
        final String message=emailDescription.getText().toString().trim();


        // The address is checked first, so a bad address is flagged even when the name is also
        // empty. Subject and message are never checked and may be sent empty.
        if(Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            // TextUtils.isEmpty only catches zero length, so a name made only of spaces passes.
            if(TextUtils.isEmpty(senderName)){
                userName.setError("This field must not be empty");
                loading.dismiss();
                return;
            }

            StringRequest stringRequest=new StringRequest(Request.Method.POST,URLs.URL_SEND_ENQUIRY,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            loading.dismiss();

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            loading.dismiss();
                            Toast.makeText(getContext(),error.getMessage(),Toast.LENGTH_SHORT).show();
                            System.out.println("No internet access");
                        }
                    }){
                @Override
                protected Map<String,String> getParams()throws AuthFailureError {
                    HashMap<String,String> params=new HashMap<String,String>();
                    params.put("email",email);
                    params.put("senderName",senderName);
                    params.put("subject",subject);
                    params.put("message",message);

                    return params;
                }
            };
            VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
        }else{
            loading.dismiss();
            userEmail.setError("Invalid Email address");
        }
    }
}
