/*
 * Shows a list of apps in a RecyclerView, each row with a name and an image loaded through Glide.
 * Tapping the image opens the app's URL with an ACTION_VIEW intent. Rows are inflated from
 * list_appstore and bound by position from the list given to the constructor.
 */
package galtetro.photophuniaphotoframe.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import galtetro.photophuniaphotoframe.R;
import galtetro.photophuniaphotoframe.model.AppList;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppListViewHolder> {

    ArrayList<AppList> appLists = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;
    View view;

    public AppListAdapter(Context context, ArrayList<AppList> appLists) {
        this.context = context;
        // Keeps the caller's list itself, replacing the empty initial list, so the item count
        // follows that list's size.
        this.appLists = appLists;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches rows itself.
        view = layoutInflater.inflate(R.layout.list_appstore, parent, false);
        return new AppListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppListViewHolder holder, int position) {

        holder.txtAppName.setText(appLists.get(position).getAppName());
        // The logo placeholder shows until Glide finishes loading the image and cropping it to
        // fill the view.
        Glide.with(context).load(appLists.get(position).getAppImage()).asBitmap().centerCrop()
                .placeholder(R.mipmap.logo).into(holder.ivApp);


    }

    @Override
    public int getItemCount() {
        return appLists.size();
    }

    class AppListViewHolder extends RecyclerView.ViewHolder {

        TextView txtAppName;
        ImageView ivApp;

        public AppListViewHolder(View itemView) {
            super(itemView);

            txtAppName = (TextView) itemView.findViewById(R.id.txtname);
            ivApp = (ImageView) itemView.findViewById(R.id.imglogo);
            ivApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The position is read at click time rather than bind time, so a recycled
                        // holder opens the URL of the row it currently shows.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLists.get(getAdapterPosition()).getAppUrl())));
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });

        }
    }
}
