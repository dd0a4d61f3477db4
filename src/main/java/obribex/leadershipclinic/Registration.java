/*
 * Collects first name, last name, email, gender and country, and posts them to URLs.URL_REGISTER
 * through the shared Volley queue. register checks the email format first and then the name
 * fields, showing errors on the fields and dismissing the progress dialog on each early exit. The
 * server's plain-text reply decides the outcome: "true" moves on to Language, "false" shows a
 * toast and "invalid" marks the email as already registered. Tapping the alreadyuser text opens
 * the existing activity instead.
 */
package obribex.leadershipclinic;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class Registration extends AppCompatActivity implements View.OnClickListener {
    EditText etfirstname, etLastname, etEmail;

    Button Btn_register;
    Spinner sex;
    TextView text;
    private AutoCompleteTextView m_country;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        etfirstname = (EditText) findViewById(R.id.firstname);
        etLastname = (EditText) findViewById(R.id.lastname);
        etEmail = (EditText) findViewById(R.id.email);
        Btn_register = (Button) findViewById(R.id.email_sign_in_button);
        text = (TextView) findViewById(R.id.alreadyuser);
        m_country = (AutoCompleteTextView) findViewById(R.id.country);
        sex = (Spinner) findViewById(R.id.gender);
//country AutoCompleteTextView
        String[] From = this.getResources().getStringArray(R.array.country);

        // Country suggestions come from the R.array.country resource and appear as a drop-down
        // while the user types.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,From);

        m_country.setAdapter(adapter);

        //checking and setting up the listener
        Btn_register.setOnClickListener(this);
        text.setOnClickListener(this);

        this.setTitle("Create Profile");

    }

    @Override
    public void onClick(View view) {

        //calling register method on click
        if (view == Btn_register) {
            register();
        }
        if (view == text){
            // This activity is not finished, so back returns to the form.
            startActivity(new Intent(this, existing.class));
        }
    }

    private void register() {
        final ProgressDialog p = new ProgressDialog(this);
        p.setMessage("Please wait");
        // The dialog is cancelable, so the user can hide it while the request is still running;
        // the callbacks still run and dismiss it again.
        p.setCancelable(true);
        p.show();

        // These are final because the anonymous listener and getParams read them after register
        // has returned.
        final String userFirstname = etfirstname.getText().toString();
        final String userLastname = etLastname.getText().toString();
        final String userEmail = etEmail.getText().toString();
       final String sex = this.sex.getSelectedItem().toString();
        final String country = m_country.getText().toString();
        // The trimmed email is both checked and sent, as existing sends it.
        final String Txtemail = etEmail.getText().toString().trim();
        // Patterns.EMAIL_ADDRESS needs a non-empty address, so blank input lands in the else
        // branch and is reported as invalid.
        if (Patterns.EMAIL_ADDRESS.matcher(Txtemail).matches()) {

            if (TextUtils.isEmpty(userFirstname)) {
                etfirstname.setError("Password field must not be empty");
                p.dismiss();
                return;
            }

            if (TextUtils.isEmpty(userLastname)) {
                etLastname.setError("Password field must not be empty");
                p.dismiss();
                return;
            }


            if (TextUtils.isEmpty(userEmail)) {
                etEmail.setError("Password field must not be empty");
                p.dismiss();
                return;
            }




            //if everything is fine
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URLs.URL_REGISTER,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // Volley delivers responses on the main thread, so the views and the
                            // dialog can be touched directly here.
                            p.dismiss();
                            // Matching ignores case and the three checks are independent; any
                            // other reply only closes the dialog and shows no message.
                            if (response.equalsIgnoreCase("false")) {
                                Toast.makeText(Registration.this, "An error occuired ", Toast.LENGTH_LONG).show();
                            }
                            if (response.equalsIgnoreCase("true")) {
                                //If registration is success starting a new activity
                                Intent sender = new Intent(Registration.this, Language.class);
                                // The extra carries the response text itself, which here equals
                                // "true" ignoring case.
                                sender.putExtra("userID", response);
                                startActivity(sender);
                                finish();

                            }
                            if (response.equalsIgnoreCase("invalid")) {

                                etEmail.setError("Email Already registered");
                            }


                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network failures, timeouts and server error codes all arrive here,
                            // and each one closes the dialog.
                            p.dismiss();
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                            System.out.println("No internet access");

                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley calls getParams when it builds the POST body and sends the map
                    // form-encoded. The request is queued asynchronously, so register returns
                    // before any reply arrives.
                    Map<String, String> map = new HashMap<>();
                    //Create map
                    //adding user details in the sent map
                    map.put("firstname", userFirstname);
                    map.put("lastname", userLastname);

                    map.put("email", Txtemail);
                    map.put("gender", sex);
                    map.put("country", country);
                    return map;
                }
            };

            //adding the request to request queue
            VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
        }

        else {
            // The dialog was shown at the start, so it must be closed on this path too.
            p.dismiss();
            etEmail.setError("invalid Email address");


        }
    }
}
