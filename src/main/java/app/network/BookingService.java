package app.network;

import app.model.ApiResponse;
import app.model.BookingInfo;

import e.a.e_2;

import java.util.List;

import l.c.Path;
import l.c.f_2;
import l.c.m;

public interface BookingService {
    @f_2("booking")
    e_2<ApiResponse<BookingInfo>> getBooking();

    @m("booking/{id}/accept")
    e_2<ApiResponse<Object>> acceptBooking(
            @Path(value = "id") int bookingId
    );

    @f_2("requests")
    e_2<ApiResponse<List<BookingInfo>>> getRequests();

    @f_2("booking/{id}/complete")
    e_2<ApiResponse<Object>> completeBooking(
            @Path("id") int bookingId
    );
}
