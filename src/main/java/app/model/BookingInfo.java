/*
 * Gson-mapped booking record: from and to coordinates, status, fare, the ids of the user, driver
 * and vehicle type, two timestamps, a token string and an embedded User. Fields are final and
 * filled by Gson, and the no-argument constructor only supplies the values kept for keys the JSON
 * omits. getUser is the accessor the row adapter reads. equals, hashCode and toString work by
 * value over all fourteen fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import app.util.collections.Intrinsics;

public final class BookingInfo {

    @SerializedName("created_at")
    public final String createdAt;

    @SerializedName("driver_id")
    public final Object driverId;

    @SerializedName("firebase_token")
    public final String firebaseToken;

    @SerializedName("from_latitude")
    public final Double fromLatitude;

    @SerializedName("from_longitude")
    public final Double fromLongitude;

    @SerializedName("id")
    public final Integer id;

    @SerializedName("status")
    public final Integer status;

    @SerializedName("to_latitude")
    public final Double toLatitude;

    @SerializedName("to_longitude")
    public final Double toLongitude;

    @SerializedName("updated_at")
    public final String updatedAt;

    @SerializedName("user_id")
    public final Integer userId;

    @SerializedName("vehicle_type_id")
    public final Integer vehicleTypeId;

    @SerializedName("user")
    public final User user;

    @SerializedName("total_fare")
    public final Double totalFare;

    /**
     * Can return null, by default or when the JSON has no user; ItemListAdapter then shows NA.
     */
    public final User getUser() {
        return this.user;
    }

    public BookingInfo() {
        this.createdAt = "";
        // A fresh Object compares by identity, so two instances that both keep this default are
        // never equal and usually hash differently.
        this.driverId = new Object();
        this.firebaseToken = "";
        // The boxed Doubles default to 0.0, which Double.hashCode maps to 0.
        this.fromLatitude = 0.0D;
        this.fromLongitude = 0.0D;
        this.id = 0;
        this.status = 0;
        this.toLatitude = 0.0D;
        this.toLongitude = 0.0D;
        this.updatedAt = "";
        this.userId = 0;
        // Unlike the other numeric fields, vehicleTypeId and user default to null rather than
        // zero.
        this.vehicleTypeId = null;
        this.user = null;
        this.totalFare = 0.0D;
    }

    /**
     * True only when each of the fourteen fields passes Intrinsics.areEqual against the other's,
     * checked in declaration order and stopping at the first mismatch.
     */
    public boolean equals(Object o) {

        if (this != o) {
            if (o instanceof BookingInfo) {
                BookingInfo other = (BookingInfo) o;

                if (Intrinsics.areEqual(this.createdAt, other.createdAt) && Intrinsics.areEqual(this.driverId, other.driverId) && Intrinsics.areEqual(this.firebaseToken, other.firebaseToken)
                        && Intrinsics.areEqual(this.fromLatitude, other.fromLatitude) && Intrinsics.areEqual(this.fromLongitude, other.fromLongitude) && Intrinsics.areEqual(this.id, other.id)
                        && Intrinsics.areEqual(this.status, other.status) && Intrinsics.areEqual(this.toLatitude, other.toLatitude) && Intrinsics.areEqual(this.toLongitude, other.toLongitude)
                        && Intrinsics.areEqual(this.updatedAt, other.updatedAt) && Intrinsics.areEqual(this.userId, other.userId) && Intrinsics.areEqual(this.vehicleTypeId, other.vehicleTypeId) &&
                        Intrinsics.areEqual(this.user, other.user) && Intrinsics.areEqual(this.totalFare, other.totalFare)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


    /**
     * Folds the fields in the same order as equals with multiplier 31, with nulls as 0 and int
     * overflow wrapping; the nested user contributes User.hashCode. For instance, with every field
     * null the result is 0.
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
