/*
 * Shows one course's name, description, content text and image, read from the local SQLite store
 * when the fragment's view is built. onCreateView takes the "coarseID" argument, which
 * CoarsesAdapter fills with the course title, so the lookup in getDescriptions matches on the
 * Title column. Long-pressing the content text copies it to the clipboard.
 */
package obribex.leadershipclinic;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoarseDescription extends Fragment implements View.OnLongClickListener {

    TextView C_content ;
    ImageView img;
    String coarseID;
    TextView desc;
    DatabaseCoarses myDb;
    Context mContext;
    List<CoarsesResponse> eventList;
    TextView title;
    RecyclerView rv;
    String coarse_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContext = getContext();
        final ProgressDialog p=new ProgressDialog(mContext);
        p.setMessage("Please wait");
        p.setCancelable(true);
        myDb = new DatabaseCoarses(mContext);
        View view = inflater.inflate(R.layout.coursedescription, container, false);

        desc = (TextView) view.findViewById(R.id.textView4);
        C_content = (TextView) view.findViewById(R.id.textView5);
        C_content.setOnLongClickListener(this);
        img = (ImageView) view.findViewById(R.id.imageView);
       // getArguments() returns null when no Bundle was set, so this fragment depends on
       // setArguments being called before it is shown, as CoarsesAdapter does.
       coarse_id =getArguments().getString("coarseID");



        // Runs after the views are found, because it writes into desc, C_content and img.
        readFileFromSQLite();




        return view;
    }

    public void readFileFromSQLite() {



        // getDescriptions returns a JSON array string with at most one object, built from the
        // first row whose Title matches; no match gives "[]", and the loop below then sets
        // nothing, leaving the layout's default text.
        String data= myDb.getDescriptions(coarse_id);

        try
        {
            JSONArray ja = new JSONArray(data);
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.getJSONObject(i);

                // getString throws JSONException when a key is absent, which ends the loop; the
                // catch below only logs it.
                String name = jo.getString("CoarseName");

                String Content = jo.getString("CoarseContent");
                String desc = jo.getString("CoarseDescription");

                String imgUrl = jo.getString("imgUrl");

                this.desc.setText(desc );
                C_content.setText(Content);
                // The activity title becomes the course name, replacing the "Available Coarses"
                // title set by the list screen.
                getActivity().setTitle(name);
                // Glide loads the image in the background as a bitmap and puts it into img when
                // ready.
                Glide.with(mContext)
                        .asBitmap()
                        .load(imgUrl)
                        .into(img);

            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }
    @Override
    public boolean onLongClick(View v) {
        if(v==C_content){
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", C_content.getText().toString());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(mContext,
                    "Lesson Copied" , Toast.LENGTH_LONG).show();

        }
        // Returning false reports the long click as not consumed, so other long-click handling for
        // the view may still run.
        return false;
    }
}
