/*
 * Offers three tappable lines of contact details, and each hands off to another app: a web page, a
 * map location or a phone call. onCreateView registers this fragment as the click listener of all
 * three text views. onClick then picks the intent by comparing the tapped view with each field.
 */
package obribex.leadershipclinic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class contact extends Fragment implements View.OnClickListener{

    TextView web;
    TextView loc;
    TextView call;
    Context mContext;

    public contact() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.contact,container,false);

        mContext=getContext();

        web=(TextView)v.findViewById(R.id.address);
        loc=(TextView)v.findViewById(R.id.telephone_number);
        call=(TextView)v.findViewById(R.id.phone_number);

        web.setOnClickListener(this);
        loc.setOnClickListener(this);
        call.setOnClickListener(this);

        getActivity().setTitle("Visit Us");

        return v;
    }

    public void onClick(View view) {
        if(view==web){
            Intent browserintent = new Intent(Intent.ACTION_VIEW , Uri.parse("http://www.training-portal.example/"));
            startActivity(browserintent);
        }
        if(view==loc){
            Uri location = Uri.parse("geo:0.000000,0.000000");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, location);
            // Setting the package sends the intent only to the Google Maps app instead of letting
            // the user choose a map app.
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        }
        if(view==call){
            // ACTION_CALL places the call directly rather than opening the dialer, which requires
            // the CALL_PHONE permission.
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callIntent.setData(Uri.parse("tel:+15555550123"));
            getActivity().startActivity(callIntent);
        }

    }
}
