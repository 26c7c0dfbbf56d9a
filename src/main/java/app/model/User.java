/*
 * Mutable Gson-mapped account record with two tokens, email, an email verification value, id, name
 * and timestamps. equals, hashCode and toString cover all eight fields by value, and getName is
 * the accessor the row adapter reads.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import app.util.collections.Intrinsics;

/**
 * No constructor is declared, so the implicit one leaves every field null until Gson or a caller
 * assigns it.
 */
public final class User  {

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("email")
    public String email;

    /**
     * emailVerifiedAt and rememberToken are typed Object, so they hold whatever Gson builds for
     * those keys and compare through that object's equals.
     */
    @SerializedName("email_verified_at")
    public Object emailVerifiedAt;

    @SerializedName("id")
    public Integer id;

    @SerializedName("name")
    public String name;

    @SerializedName("remember_token")
    public Object rememberToken;

    @SerializedName("updated_at")
    public String updatedAt;

    /**
     * May return null; ItemListAdapter then shows NA.
     */
    public final String getName() {
        return this.name;
    }


    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof User) {
                User other = (User) o;

                if (Intrinsics.areEqual(this.accessToken, other.accessToken) && Intrinsics.areEqual(this.createdAt, other.createdAt)
                        && Intrinsics.areEqual(this.email, other.email) && Intrinsics.areEqual(this.emailVerifiedAt, other.emailVerifiedAt)
                        && Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.name, other.name)
                        && Intrinsics.areEqual(this.rememberToken, other.rememberToken) && Intrinsics.areEqual(this.updatedAt, other.updatedAt)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


    /**
     * Multiplier-31 fold in the same field order as equals, with nulls as 0. For example, all null
     * except updatedAt "a" (hash 97) gives 97.
     */
    public int hashCode() {
        int hash = this.accessToken != null ? this.accessToken.hashCode() : 0;
        hash = hash * 31 + (this.createdAt != null ? this.createdAt.hashCode() : 0);
        hash = hash * 31 + (this.email != null ? this.email.hashCode() : 0);
        hash = hash * 31 + (this.emailVerifiedAt != null ? this.emailVerifiedAt.hashCode() : 0);
        hash = hash * 31 + (this.id != null ? this.id.hashCode() : 0);
        hash = hash * 31 + (this.name != null ? this.name.hashCode() : 0);
        hash = hash * 31 + (this.rememberToken != null ? this.rememberToken.hashCode() : 0);
        hash = hash * 31 + (this.updatedAt != null ? this.updatedAt.hashCode() : 0);
        return hash;
    }


    public String toString() {
        return "User(accessToken=" + this.accessToken + ", createdAt=" + this.createdAt + ", email=" + this.email + ", emailVerifiedAt=" + this.emailVerifiedAt + ", id=" + this.id + ", name=" + this.name + ", rememberToken=" + this.rememberToken + ", updatedAt=" + this.updatedAt + ")";
    }
}
