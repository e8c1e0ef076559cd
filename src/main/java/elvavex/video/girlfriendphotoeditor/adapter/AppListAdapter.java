/*
 * Binds a list of AppItem entries to rows inflated from item_app. onCreateViewHolder inflates a
 * row and caches its icon and name views in a ViewHolder. onBindViewHolder fills those views from
 * the item at that position and sets a tap handler that opens the item's store page. The list
 * passed in is kept by reference, and getItemCount reads its size on each call.
 */
package elvavex.video.girlfriendphotoeditor.adapter;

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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import elvavex.video.girlfriendphotoeditor.R;
import elvavex.video.girlfriendphotoeditor.model.AppItem;

/**
 * Shows each app's icon and name; a tap opens the app's store page.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<AppItem> arrApps;

    public AppListAdapter(Context context, ArrayList<AppItem> arrApps, int type) {
        this.context = context;
        this.arrApps = arrApps;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            name = itemView.findViewById(R.id.tvName);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView without adding it, since the RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AppItem app = arrApps.get(position);
        holder.name.setText(app.name);
        // An item with no icon has an empty iconUrl, because DataLoader reads it with optString,
        // so Picasso is not called for that row.
        if (!app.iconUrl.isEmpty()) {
            Picasso.with(context).load(app.iconUrl).into(holder.icon);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.packageName)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrApps.size();
    }
}
