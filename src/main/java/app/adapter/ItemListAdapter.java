package app.adapter;

import a.b.i.h.Fa;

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

import app.util.collections.d_2;

import java.util.List;

/**
 * Rows are inflated from layoutId, and the row count always follows the items list.
 */
public abstract class ItemListAdapter<T> extends Fa.a_2 {
    public final List<T> items;
    public final int layoutId;


    public ItemListAdapter(List<? extends T> items, int layoutId) {
        super();
        // A null list is rejected; if d_2.a returns, throw null still raises a
        // NullPointerException.
        if (items == null) {
            d_2.a("items");
            throw null;
        }
        // The list is stored as given, not copied, so later changes to it show in a().
        this.items = (List<T>) items;
        this.layoutId=layoutId;
    }


    @Override
    public void b(Fa.x p0, int p1) {
        ItemViewHolder holder = (ItemViewHolder) p0;
        if(holder!=null){
            View view = holder.b;
            d_2.a(view, "p0.itemView");
            // p1 must be in 0 to a() - 1, or List.get throws IndexOutOfBoundsException.
            T item = items.get(p1);
            // These casts mean binding works only for a RideRequestAdapter whose items are
            // BookingInfo.
            RideRequestAdapter adapter = (RideRequestAdapter) this;
            BookingInfo bookingInfo = (BookingInfo) item;
            if (bookingInfo == null) {
                d_2.a("item");
                throw null;
            }
            TextView requestUserName = (TextView) view.findViewById(R.id.tv_requestUserName);
            d_2.a(requestUserName, "tv_requestUserName");
            User user = bookingInfo.getUser();
            String name;
            // A missing user or a null name shows "NA" instead of leaving the old text.
            if (user == null || (name = user.getName()) == null) {
                name = "NA";
            }
            requestUserName.setText(name);
            ((MaterialButton) view.findViewById(R.id.btn_acceptRequest)).setOnClickListener(new RequestClickListener(adapter, bookingInfo));
        }else{
            d_2.a("p0");
            throw null;
        }
    }


    @Override
    public Fa.x b(ViewGroup p0, int var2) {

        if (p0 != null) {
            // Passing the parent with false gives the row its layout params without attaching it.
            View view =LayoutInflater.from(p0.getContext()).inflate(layoutId,p0,false);
            d_2.a(view, "view");
            return new ItemViewHolder(view);
        } else {
            d_2.a("p0");
            throw null;
        }
    }


    @Override
    public int a() {
        return this.items.size();
    }


    public static final class ItemViewHolder extends Fa.x {

        public ItemViewHolder(View view) {
            super(view);
            if (view == null) {
                d_2.a("view");
                throw null;
            }
        }
    }
}
