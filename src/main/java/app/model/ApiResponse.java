/*
 * Gson-mapped reply envelope: a result of type T, an error flag and a message, compared, hashed
 * and printed by value over those three fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import app.util.collections.Intrinsics;

public final class ApiResponse<T> {

    @SerializedName("result")
    public final T result;
    @SerializedName("error")
    public final boolean error;

    @SerializedName("message")
    public final String message;


    /**
     * Gives the values an instance keeps when the JSON omits a key: no error, an empty message and
     * a null result.
     */
    public ApiResponse() {
        this.error = false;
        this.message = "";
        this.result = null;
    }


    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ApiResponse) {
                ApiResponse other = (ApiResponse) o;
                if (this.error == other.error && Intrinsics.areEqual(this.message, other.message) && Intrinsics.areEqual(this.result, other.result)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


    /**
     * Combines error, message and result with multiplier 31, with nulls counting as 0. For
     * example, error true with a null message and result gives (1*31 + 0)*31 + 0 = 961.
     */
    public int hashCode() {
        int errorHash = this.error ? 1 : 0;

        int hash = errorHash * 31;
        String message = this.message;
        int messageHash;
        if (message != null) {
            messageHash = message.hashCode();
        } else {
            messageHash = 0;
        }

        hash = (hash + messageHash) * 31;
        Object result = this.result;
        int resultHash = 0;
        if (result != null) {
            resultHash = result.hashCode();
        }

        return hash + resultHash;
    }


    public String toString() {
        return "ApiResponse(error=" + this.error + ", message=" + this.message + ", result=" + this.result + ")";
    }
}
