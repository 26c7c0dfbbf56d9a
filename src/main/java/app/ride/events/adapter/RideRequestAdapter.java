/*
 * List adapter for booking rows, each inflated from the ride request item layout, with a callback
 * that the row click handlers invoke when a request is accepted.
 */
package app.ride.events.adapter;

import app.adapter.ItemListAdapter;
import app.model.BookingInfo;

import com.darkmatter.driver.demo.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.util.collections.Intrinsics;

public final class RideRequestAdapter extends ItemListAdapter<BookingInfo> {
   /**
    * Invoked with the clicked booking; assigned through the setter, which refuses null, and read
    * directly by the row click handlers.
    */
   public Function1<? super BookingInfo, Unit> onAcceptRequestClicked;

   public RideRequestAdapter(List<BookingInfo> items) {
      super(checkItems(items), R.layout.item_ride_request);
   }

   // Null check on the items, done before the superclass constructor runs
   private static List<BookingInfo> checkItems(List<BookingInfo> items) {
      if (items == null) {
         Intrinsics.throwParameterIsNullException("items");
         throw null;
      }
      return items;
   }

   public final void setOnAcceptRequestClicked(Function1<? super BookingInfo, Unit> listener) {
      if (listener != null) {
         this.onAcceptRequestClicked = listener;
      } else {
         Intrinsics.throwParameterIsNullException("<set-?>");
         throw null;
      }
   }
}
