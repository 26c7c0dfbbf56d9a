package app.model;

import c.c.c.a.c_2;
import app.util.collections.d_2;

/**
 * Equality and hashing use all fourteen fields, including the nested user.
 */
public final class BookingInfo {

    @c_2("created_at")
    public final String createdAt;

    @c_2("driver_id")
    public final Object driverId;

    @c_2("firebase_token")
    public final String firebaseToken;

    @c_2("from_latitude")
    public final Double fromLatitude;

    @c_2("from_longitude")
    public final Double fromLongitude;

    @c_2("id")
    public final Integer id;

    @c_2("status")
    public final Integer status;

    @c_2("to_latitude")
    public final Double toLatitude;

    @c_2("to_longitude")
    public final Double toLongitude;

    @c_2("updated_at")
    public final String updatedAt;

    @c_2("user_id")
    public final Integer userId;

    @c_2("vehicle_type_id")
    public final Integer vehicleTypeId;

    @c_2("user")
    public final User user;

    @c_2("total_fare")
    public final Double totalFare;

    /**
     * May return null; callers need their own fallback.
     */
    public final User getUser() {
        return this.user;
    }

    /**
     * driverId gets a new Object each time, and its identity hash feeds hashCode, so two
     * default-built bookings usually hash differently.
     */
    public BookingInfo() {
        this.createdAt = "";
        this.driverId = new Object();
        this.firebaseToken = "";
        this.fromLatitude = 0.0D;
        this.fromLongitude = 0.0D;
        this.id = 0;
        this.status = 0;
        this.toLatitude = 0.0D;
        this.toLongitude = 0.0D;
        this.updatedAt = "";
        this.userId = 0;
        this.vehicleTypeId = null;
        this.user = null;
        this.totalFare = 0.0D;
    }

    public boolean equals(Object o) {

        if (this != o) {
            if (o instanceof BookingInfo) {
                BookingInfo other = (BookingInfo) o;

                // Fields are checked in declaration order and the check stops at the first
                // mismatch.
                if (d_2.a((Object) this.createdAt, (Object) other.createdAt) && d_2.a(this.driverId, other.driverId) && d_2.a((Object) this.firebaseToken, (Object) other.firebaseToken)
                        && d_2.a(this.fromLatitude, other.fromLatitude) && d_2.a(this.fromLongitude, other.fromLongitude) && d_2.a(this.id, other.id)
                        && d_2.a(this.status, other.status) && d_2.a(this.toLatitude, other.toLatitude) && d_2.a(this.toLongitude, other.toLongitude)
                        && d_2.a((Object) this.updatedAt, (Object) other.updatedAt) && d_2.a(this.userId, other.userId) && d_2.a(this.vehicleTypeId, other.vehicleTypeId) &&
                        d_2.a(this.user, other.user) && d_2.a(this.totalFare, other.totalFare)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


    /**
     * Each field is folded in as hash * 31 + its hash, with null as 0, so reordering lines changes
     * every result. Int overflow wraps without error.
     */
    public int hashCode() {
        int hash = this.createdAt != null ? this.createdAt.hashCode() : 0;
        hash = hash * 31 + (this.driverId != null ? this.driverId.hashCode() : 0);
        hash = hash * 31 + (this.firebaseToken != null ? this.firebaseToken.hashCode() : 0);
        hash = hash * 31 + (this.fromLatitude != null ? this.fromLatitude.hashCode() : 0);
        hash = hash * 31 + (this.fromLongitude != null ? this.fromLongitude.hashCode() : 0);
        hash = hash * 31 + (this.id != null ? this.id.hashCode() : 0);
        hash = hash * 31 + (this.status != null ? this.status.hashCode() : 0);
        hash = hash * 31 + (this.toLatitude != null ? this.toLatitude.hashCode() : 0);
        hash = hash * 31 + (this.toLongitude != null ? this.toLongitude.hashCode() : 0);
        hash = hash * 31 + (this.updatedAt != null ? this.updatedAt.hashCode() : 0);
        hash = hash * 31 + (this.userId != null ? this.userId.hashCode() : 0);
        hash = hash * 31 + (this.vehicleTypeId != null ? this.vehicleTypeId.hashCode() : 0);
        hash = hash * 31 + (this.user != null ? this.user.hashCode() : 0);
        hash = hash * 31 + (this.totalFare != null ? this.totalFare.hashCode() : 0);
        return hash;
    }


    public String toString() {
        return "BookingInfo(createdAt=" + this.createdAt + ", driverId=" + this.driverId + ", firebaseToken=" + this.firebaseToken + ", fromLatitude=" + this.fromLatitude + ", fromLongitude=" + this.fromLongitude + ", id=" + this.id + ", status=" + this.status + ", toLatitude=" + this.toLatitude + ", toLongitude=" + this.toLongitude + ", updatedAt=" + this.updatedAt + ", userId=" + this.userId + ", vehicleTypeId=" + this.vehicleTypeId + ", user=" + this.user + ", totalFare=" + this.totalFare + ")";
    }
}
