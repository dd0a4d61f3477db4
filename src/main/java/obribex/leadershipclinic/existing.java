/*
 * Signs in a returning user by email address: the button checks the address against the server,
 * and the create text opens Registration. register validates the trimmed address locally, then
 * posts it to the existence-check endpoint through the shared Volley queue. The plain-text reply
 * decides the outcome. One value opens MainActivity and closes this screen, another marks the
 * field with an error, and any other reply only closes the progress dialog.
 */
package obribex.leadershipclinic;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class existing extends AppCompatActivity implements View.OnClickListener {

    Button btn;
    EditText email;
    TextView text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_existing);

        email=(EditText) findViewById(R.id.etEmail);
        btn=(Button) findViewById(R.id.etButton);
        text=(TextView)findViewById(R.id.create);

        btn.setOnClickListener(this);
        text.setOnClickListener(this);

    }

    /**
     * These are two independent checks, and a click matches at most one of the two fields.
     */
    public void onClick(View v) {
        if(v==btn){
            register();
        }
        if(v==text){
            // This screen is not finished here, so it stays on the back stack under Registration.
            Intent intnt=new Intent(this,Registration.class);
            startActivity(intnt);
        }
    }
    private void register(){
        final ProgressDialog loading=new ProgressDialog(this);
        loading.setMessage("Please wait");
        loading.setCancelable(true);
        loading.show();

        // Trimming before the match means surrounding spaces neither trigger the invalid-address
        // error nor get sent.
        final String Email=email.getText().toString().trim();


        if(Patterns.EMAIL_ADDRESS.matcher(Email).matches()){

            StringRequest stringRequest=new StringRequest(Request.Method.POST,URLs.URL_CHECK_EXISTANCE,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            loading.dismiss();

                            // A reply of "false" (any case) leads into
                            // MainActivity, and "true" marks the address as not registered.
                            if(response.equalsIgnoreCase("false")){
                                Intent intent=new Intent(existing.this,MainActivity.class);
                                // The extra carries the reply text itself, which on this path is
                                // always some case variant of "false".
                                intent.putExtra("userID",response);
                                startActivity(intent);
                                // Finishing removes this screen, so pressing back from
                                // MainActivity does not return to it.
                                existing.this.finish();
                            }

                            if(response.equalsIgnoreCase("true")){
                                email.setError("Email not registered");
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            loading.dismiss();
                            Toast.makeText(getApplicationContext(),error.getMessage(),Toast.LENGTH_SHORT).show();
                            System.out.println("Error message"+error.getMessage());
                        }
                    }){
                @Override
                protected Map<String,String> getParams()throws AuthFailureError {
                    HashMap<String,String> params=new HashMap<String,String>();
                    params.put("emailAddress",Email);
                    return params;
                }
            };
            VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
        }else{
            loading.dismiss();

            email.setError("invalid Email address");
        }
    }
}
