package app.model;

import c.c.c.a.c_2;
import app.util.collections.d_2;

/**
 * Fields are mutable and have no explicit defaults, so a plain new User starts with every field
 * null.
 */
public final class User  {

    @c_2("access_token")
    public String accessToken;

    @c_2("created_at")
    public String createdAt;

    @c_2("email")
    public String email;

    @c_2("email_verified_at")
    public Object emailVerifiedAt;

    @c_2("id")
    public Integer id;

    @c_2("name")
    public String name;

    @c_2("remember_token")
    public Object rememberToken;

    @c_2("updated_at")
    public String updatedAt;

    /**
     * May return null; the request list shows "NA" in that case.
     */
    public final String getName() {
        return this.name;
    }


    /**
     * Both tokens take part, so two users with the same id but different tokens are not equal.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof User) {
                User other = (User) o;

                if (d_2.a((Object) this.accessToken, (Object) other.accessToken) && d_2.a((Object) this.createdAt, (Object) other.createdAt)
                        && d_2.a((Object) this.email, (Object) other.email) && d_2.a(this.emailVerifiedAt, other.emailVerifiedAt)
                        && d_2.a(this.id, other.id) && d_2.a((Object) this.name, (Object) other.name)
                        && d_2.a(this.rememberToken, other.rememberToken) && d_2.a((Object) this.updatedAt, (Object) other.updatedAt)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


    /**
     * emailVerifiedAt and rememberToken are typed Object, so their share of the hash depends on
     * the runtime type. With every field null the result is 0.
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
