/*
 * Mutable Gson-mapped registration form of thirteen fields: names, email, contact, address, state,
 * city, password, license and vehicle details and a ride type id. The main constructor takes a
 * value for every field plus a bitmask that nulls selected ones. The no-argument constructor
 * passes all nulls with every bit set. Fields stay public and assignable after construction, and
 * equals and hashCode read their current values.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import app.util.collections.Intrinsics;

public final class RegistrationForm {

    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("email")
    public String email;
    @SerializedName("contact")
    public String contact;
    @SerializedName("address")
    public String address;
    @SerializedName("state")
    public String state;
    @SerializedName("password")
    public String password;
    @SerializedName("city")
    public String city;
    @SerializedName("license_no")
    public String licenseNo;
    @SerializedName("vehicle_no")
    public String vehicleNo;
    @SerializedName("vehicle_type_id")
    public Integer vehicleTypeId;
    @SerializedName("vehicle_color")
    public String vehicleColor;
    @SerializedName("ride_type_id")
    public Integer rideTypeId;


    // each set bit of mask replaces the matching argument with null
    public RegistrationForm(
                            String firstName, String lastName, String email, String contact, String address,
                            String state, String password, String city, String licenseNo, String vehicleNo,
                            Integer vehicleTypeId, String vehicleColor, Integer rideTypeId,
                            int mask) {
        // Bit values follow parameter order: 1 for firstName, doubling per field up to 4096 for
        // rideTypeId. For example, mask 5 (1 + 4) nulls firstName and email and keeps the other
        // eleven arguments.
        this.firstName = ((mask & 1) != 0) ? (String) null : firstName;
        this.lastName = ((mask & 2) != 0) ? (String) null : lastName;
        this.email = ((mask & 4) != 0) ? (String) null : email;
        this.contact = ((mask & 8) != 0) ? (String) null : contact;
        this.address = ((mask & 16) != 0) ? (String) null : address;
        this.state = ((mask & 32) != 0) ? (String) null : state;
        this.password = ((mask & 64) != 0) ? (String) null : password;
        this.city = ((mask & 128) != 0) ? (String) null : city;
        // Bits 256 and 512 cover licenseNo and vehicleNo; mask bits above 4096 are read by no
        // check and so have no effect.
        this.licenseNo = ((mask & 256) != 0) ? (String) null : licenseNo;
        this.vehicleNo = ((mask & 512) != 0) ? (String) null : vehicleNo;
        // The two Integer fields, vehicleTypeId and rideTypeId, use bits 1024 and 4096; a set bit
        // nulls them even when a number is passed.
        this.vehicleTypeId = ((mask & 1024) != 0) ? (Integer) null : vehicleTypeId;
        this.vehicleColor = ((mask & 2048) != 0) ? (String) null : vehicleColor;
        this.rideTypeId = ((mask & 4096) != 0) ? (Integer) null : rideTypeId;
    }

    public RegistrationForm() {
        // 8191 is 1 + 2 + … + 4096, so all thirteen bits are set and every field becomes null; the
        // null arguments alone would give the same result.
        this((String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (Integer) null, (String) null, (Integer) null, 8191);
    }


    /**
     * True only when all thirteen fields pass Intrinsics.areEqual in declaration order, stopping
     * at the first mismatch.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RegistrationForm) {
                RegistrationForm other = (RegistrationForm) o;

                if (Intrinsics.areEqual(this.firstName, other.firstName) && Intrinsics.areEqual(this.lastName, other.lastName)
                        && Intrinsics.areEqual(this.email, other.email) && Intrinsics.areEqual(this.contact, other.contact)
                        && Intrinsics.areEqual(this.address, other.address) && Intrinsics.areEqual(this.state, other.state)
                        && Intrinsics.areEqual(this.password, other.password) && Intrinsics.areEqual(this.city, other.city)
                        && Intrinsics.areEqual(this.licenseNo, other.licenseNo) && Intrinsics.areEqual(this.vehicleNo, other.vehicleNo)
                        && Intrinsics.areEqual(this.vehicleTypeId, other.vehicleTypeId) && Intrinsics.areEqual(this.vehicleColor, other.vehicleColor)
                        && Intrinsics.areEqual(this.rideTypeId, other.rideTypeId)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


    /**
     * Multiplier-31 fold over the same thirteen fields, with nulls counting as 0. Because fields
     * are mutable, changing one after the form is stored in a hash-based collection changes its
     * hash, and the collection may no longer find it. Example: all null except rideTypeId 2 gives
     * 0 through the first twelve steps, then 0 * 31 + 2 = 2.
     */
    public int hashCode() {
        int hash = this.firstName != null ? this.firstName.hashCode() : 0;
        hash = hash * 31 + (this.lastName != null ? this.lastName.hashCode() : 0);
        hash = hash * 31 + (this.email != null ? this.email.hashCode() : 0);
        hash = hash * 31 + (this.contact != null ? this.contact.hashCode() : 0);
        hash = hash * 31 + (this.address != null ? this.address.hashCode() : 0);
        hash = hash * 31 + (this.state != null ? this.state.hashCode() : 0);
        hash = hash * 31 + (this.password != null ? this.password.hashCode() : 0);
        hash = hash * 31 + (this.city != null ? this.city.hashCode() : 0);
        hash = hash * 31 + (this.licenseNo != null ? this.licenseNo.hashCode() : 0);
        hash = hash * 31 + (this.vehicleNo != null ? this.vehicleNo.hashCode() : 0);
        hash = hash * 31 + (this.vehicleTypeId != null ? this.vehicleTypeId.hashCode() : 0);
        hash = hash * 31 + (this.vehicleColor != null ? this.vehicleColor.hashCode() : 0);
        hash = hash * 31 + (this.rideTypeId != null ? this.rideTypeId.hashCode() : 0);
        return hash;
    }


    /**
     * Prints every field by name, with unset fields shown as null.
     */
    public String toString() {
        return "RegistrationForm(firstName=" + this.firstName + ", lastName=" + this.lastName + ", email=" + this.email + ", contact=" + this.contact + ", address=" + this.address + ", state=" + this.state + ", password=" + this.password + ", city=" + this.city + ", licenseNo=" + this.licenseNo + ", vehicleNo=" + this.vehicleNo + ", vehicleTypeId=" + this.vehicleTypeId + ", vehicleColor=" + this.vehicleColor + ", rideTypeId=" + this.rideTypeId + ")";
    }
}
