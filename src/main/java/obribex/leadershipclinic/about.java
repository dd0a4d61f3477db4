/*
 * Shows a fixed about page: onCreateView inflates the about layout and sets the hosting activity's
 * title to About, and nothing on the page reacts to input.
 */
package obribex.leadershipclinic;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class about extends Fragment{
    TextView web;
    Context mtx;

    public about() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mtx=getContext();
        View v=inflater.inflate(R.layout.about,container,false);

        getActivity().setTitle("About");


        return v;
    }
}
