/*
 * Binds a list of clsGider to RecyclerView rows. onCreateViewHolder inflates satir_gider for each
 * holder, and onBindViewHolder sets the name and drawable and attaches a click handler that
 * forwards the view, item and position. The receiver is set after construction through
 * setOnItemClickListener; until then taps do nothing.
 */
package com.belnozo.yevmiyelerim;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Rows of the expense type dialog, one per type with its icon and name. A tapped row is handed to
 * the OnItemClickListener.
 */
class AdapterGiderler extends RecyclerView.Adapter<AdapterGiderler.ViewHolder> {

    private final Context ctx;
    private final List<clsGider> items;
    /**
     * Null until setOnItemClickListener is called; the click handler reads it at tap time, so a
     * listener set after binding still gets taps from rows already bound.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, clsGider obj, int position);
    }

    public AdapterGiderler(Context context, List<clsGider> items) {
        this.ctx = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        ViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.image);
            name = (TextView) v.findViewById(R.id.name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row's layout params resolve.
        return new ViewHolder(LayoutInflater.from(ctx).inflate(R.layout.satir_gider, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The list is the caller's own object, kept by reference in the constructor, so changes to
        // it show on the next bind.
        final clsGider obj = items.get(position);
        holder.name.setText(obj.name);
        holder.image.setImageDrawable(obj.imageDrw);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(view, obj, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
