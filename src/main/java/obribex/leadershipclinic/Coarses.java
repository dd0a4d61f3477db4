/*
 * Lists every stored course in a two-column, vertically scrolling staggered grid. onCreateView
 * sets up the RecyclerView and then calls SavedCoarses, which turns the JSON from
 * DatabaseCoarses.getJson into CoarsesResponse items and hands them to a CoarsesAdapter. Nothing
 * is fetched from the network here; the grid shows only rows already in the Coarses table.
 */
package obribex.leadershipclinic;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Coarses extends Fragment {
    RecyclerView rv;
    Context mContext;
    RecyclerView.LayoutManager mLayoutManager;
    List<CoarsesResponse> eventList;
    DatabaseCoarses myDb;


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.coarses, container, false);
        mContext = getContext();
        myDb = new DatabaseCoarses(mContext);
        rv = (RecyclerView) view.findViewById(R.id.recyclerView);

        if (rv != null) {
            // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size,
            // letting it skip a relayout when items change.
            rv.setHasFixedSize(true);
        }


        // Two spans laid out vertically, so items fill two columns and the list scrolls up and
        // down.
        mLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        rv.setLayoutManager(mLayoutManager);
        eventList = new ArrayList<>();


        getActivity().setTitle("Available Coarses");
        final ProgressDialog p = new ProgressDialog(mContext);
        p.setMessage("Please wait");
        p.setCancelable(true);
        // eventList must exist before this call, since SavedCoarses appends to it.
        SavedCoarses();



        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void SavedCoarses() {



        // An empty table yields "[]", which gives an empty list and an empty grid.
        String data = myDb.getJson();

        try {
            JSONArray ja = new JSONArray(data);
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.getJSONObject(i);
                String coarseID = jo.getString("CoarseID");
                String coarseName = jo.getString("CoarseName");
                String coarsePrice = jo.getString("CoarsePrice");
                String coarseDesc = jo.getString("CoarseDescription");
                String imgUrl = jo.getString("imgUrl");


                eventList.add(new CoarsesResponse(coarseID, coarseName, coarsePrice, coarseDesc, imgUrl));

            }
            // The adapter is attached once, after all rows are parsed; a JSONException on any row
            // skips this, so the grid stays without an adapter.
            CoarsesAdapter adapter = new CoarsesAdapter(getActivity(), eventList);
            rv.setAdapter(adapter);

        } catch (JSONException je) {
            je.printStackTrace();

        }
    }

}
