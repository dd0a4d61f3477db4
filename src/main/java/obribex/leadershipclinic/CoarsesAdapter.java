/*
 * Binds the course list to grid rows, each showing ID, name, price, description and a Glide-loaded
 * image. The ViewHolder wires a click on the image that opens CoarseDescription in place of the
 * current fragment, passing the row's displayed name under the key "coarseID". The list is held by
 * reference, so the adapter shows whatever list Coarses passed in.
 */
package obribex.leadershipclinic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class CoarsesAdapter extends RecyclerView.Adapter<CoarsesAdapter.ViewHolder> {
    Context mCtx;
    private List<CoarsesResponse> coarselist;

    //getting the context and course list with constructor
    public CoarsesAdapter(Context mCtx, List<CoarsesResponse> coarselist) {
        this.mCtx = mCtx;
        this.coarselist = coarselist;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with LayoutInflater.from(mCtx), so their views carry the context given
        // to the constructor; the click handler below relies on that being an AppCompatActivity.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.coarselist, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1, as supplied by RecyclerView.
        CoarsesResponse coarse = coarselist.get(position);
        holder.CoarseID.setText(coarse.getCoarseID());
        holder.CoarseName.setText(coarse.getCoarseName());
        holder.CoarsePrice.setText(coarse.getCoarsePrice());
        holder.CoarseDesc.setText(coarse.getCoarseDescription());
        Glide.with(mCtx)
                .asBitmap()
                .load(coarse.getImgUrl())
                .into(holder.logo_img);
    }

    @Override
    public int getItemCount() {
        return coarselist.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView CoarseName, CoarsePrice, CoarseDesc,CoarseID;

        ImageView logo_img;

        public ViewHolder(View itemView) {
            super(itemView);

            // The pairing of fields to ids is as the layout defines it: CoarseID reads tv_pharmacy
            // and CoarseName reads tv_pharmacyID.
            CoarseID = (TextView) itemView.findViewById(R.id.tv_pharmacy);
            CoarseName = (TextView) itemView.findViewById(R.id.tv_pharmacyID);
            CoarsePrice = (TextView) itemView.findViewById(R.id.tv_addresss);
            CoarseDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            logo_img = (ImageView) itemView.findViewById(R.id.tv_logo);

            logo_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The name shown in the row is sent, not the CoarseID; CoarseDescription
                    // passes it to getDescriptions, which matches it against the Title column.
                    String CID = CoarseName.getText().toString();
                    Bundle bundle = new Bundle();
                    bundle.putString("coarseID", CID);
                    // The cast throws ClassCastException if the view's context is not an
                    // AppCompatActivity.
                    AppCompatActivity activity = (AppCompatActivity) view.getContext();
                    CoarseDescription coarseD = new CoarseDescription();
                    coarseD.setArguments(bundle);
                    // replace swaps the fragment in content_frame, and addToBackStack lets the
                    // back button return to the list.
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content_frame,coarseD).addToBackStack("Cdescrip")
                            .commit();
                }
            });

        }
    }
}
