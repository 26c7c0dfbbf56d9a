/*
 * Binds list items to RecyclerView rows: onCreateViewHolder inflates layoutId into a plain
 * ItemViewHolder, and onBindViewHolder fills the row at a position from items. Binding treats the
 * adapter as a RideRequestAdapter and each item as a BookingInfo. It shows the booking user's name
 * and wires the accept button to a RequestClickListener for that booking. getItemCount reads the
 * same list, so items and layoutId are the only state the callbacks share.
 */
package app.adapter;

import android.support.v7.widget.RecyclerView;

import android.support.design.button.MaterialButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.BookingInfo;
import app.model.User;
import app.ride.events.adapter.RequestClickListener;
import app.ride.events.adapter.RideRequestAdapter;

import com.darkmatter.driver.demo.R;

import app.util.collections.Intrinsics;

import java.util.List;

public abstract class ItemListAdapter<T> extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder> {
    public final List<T> items;
    /**
     * Inflated for each new row; the layout must contain tv_requestUserName and btn_acceptRequest,
     * which binding looks up by id.
     */
    public final int layoutId;


    public ItemListAdapter(List<? extends T> items, int layoutId) {
        super();
        // A null list is rejected; if the call returns, throw null still raises a
        // NullPointerException.
        if (items == null) {
            Intrinsics.throwParameterIsNullException("items");
            throw null;
        }
        // The list is stored as given, not copied, so later changes to it show in getItemCount().
        this.items = (List<T>) items;
        this.layoutId=layoutId;
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        if(holder!=null){
            View view = holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
            // position must be in 0 to getItemCount() - 1, or List.get throws IndexOutOfBoundsException.
            T item = items.get(position);
            // The click listener receives this adapter as a RideRequestAdapter, so another
            // subclass throws ClassCastException here, as do items that are not BookingInfo on the
            // next line.
            RideRequestAdapter adapter = (RideRequestAdapter) this;
            BookingInfo bookingInfo = (BookingInfo) item;
            if (bookingInfo == null) {
                Intrinsics.throwParameterIsNullException("item");
                throw null;
            }
            TextView requestUserName = (TextView) view.findViewById(R.id.tv_requestUserName);
            Intrinsics.checkExpressionValueIsNotNull(requestUserName, "tv_requestUserName");
            User user = bookingInfo.getUser();
            String name;
            // Shows NA when the booking has no user or the user has no name.
            if (user == null || (name = user.getName()) == null) {
                name = "NA";
            }
            // After the name is set, each bind replaces the button listener left from the row's
            // previous item, so a recycled row acts on the booking it now shows.
            requestUserName.setText(name);
            ((MaterialButton) view.findViewById(R.id.btn_acceptRequest)).setOnClickListener(new RequestClickListener(adapter, bookingInfo));
        }else{
            Intrinsics.throwParameterIsNullException("holder");
            throw null;
        }
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (parent != null) {
            // attachToRoot is false because RecyclerView adds the row itself; parent is passed so
            // the layout root's LayoutParams are built for it.
            View view =LayoutInflater.from(parent.getContext()).inflate(layoutId,parent,false);
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            return new ItemViewHolder(view);
        } else {
            Intrinsics.throwParameterIsNullException("parent");
            throw null;
        }
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }


    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View view) {
            super(view);
            if (view == null) {
                Intrinsics.throwParameterIsNullException("view");
                throw null;
            }
        }
    }
}
