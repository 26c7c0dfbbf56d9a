/*
 * Click handler for one ride request row that passes that row's booking to the adapter's
 * accept-request listener, if one is set.
 */
package app.ride.events.adapter;

import android.view.View;

import app.model.BookingInfo;
import app.ride.events.BookingSelectListener;

import kotlin.jvm.functions.Function1;

public final class RequestClickListener implements View.OnClickListener {
   public final RideRequestAdapter adapter;
   public final BookingInfo request;

   @Override
   public final void onClick(View view) {
      // Read at click time, so a listener set after this handler was created is still used; while
      // it is null, clicks are ignored.
      Function1 listener = this.adapter.onAcceptRequestClicked;
      if (listener != null) {
         ((BookingSelectListener)listener).invoke(this.request);
      }

   }

   public RequestClickListener(RideRequestAdapter adapter, BookingInfo request) {
      this.adapter = adapter;
      this.request = request;
   }
}
