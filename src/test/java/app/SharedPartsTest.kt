/*
 * Unit tests for shared helpers. They cover toArray against exact, larger, smaller and
 * size-misreporting collections, and CombinedContext lookup, folding, key removal and order-free
 * equality. They also cover Gson mapping of the API models, including that every field counts in
 * equals and hashCode.
 */
package app

import app.model.*
import app.util.collections.toArray
import app.util.context.CombinedContext
import com.google.gson.*
import com.google.gson.reflect.TypeToken
import org.junit.Assert.*
import org.junit.Test
import kotlin.coroutines.CoroutineContext

/**
 * Reports a size that need not match what its iterator yields, which shows that toArray counts the
 * items it actually gets.
 */
private class Liar(override val size: Int, val items: List<String>) : AbstractCollection<String>() {
    override fun iterator() = items.iterator()
}

/**
 * Every K instance is a separate key, so k1, k2 and k3 never collide. E prints as e plus its
 * value, which the string assertions rely on.
 */
private class K : CoroutineContext.Key<E>
private class E(override val key: K, val v: Int) : CoroutineContext.Element {
    override fun toString() = "e$v"
}

@Suppress("UNCHECKED_CAST")
class SharedPartsTest {
    private val abc = listOf("a", "b", "c")
    /**
     * A String array typed as Array<Any?>, so the tests can check that toArray keeps String as the
     * component type when it must allocate.
     */
    private fun strings(n: Int) = arrayOfNulls<String>(n) as Array<Any?>

    @Test
    fun toArrayCopiesInOrder() {
        assertArrayEquals(arrayOf("a", "b", "c"), toArray(abc))
        assertEquals(0, toArray(emptyList<String>()).size)
        // A larger array is filled in place with the three items, then null in the slot just after
        // them, and the last x stays untouched.
        val big = arrayOf<Any?>("x", "x", "x", "x", "x")
        assertSame(big, toArray(abc, big))
        assertArrayEquals(arrayOf("a", "b", "c", null, "x"), big)
        val exact = strings(3)
        assertSame(exact, toArray(abc, exact))
        val small = toArray(abc, strings(1))
        assertArrayEquals(arrayOf("a", "b", "c"), small)
        assertEquals(String::class.java, small.javaClass.componentType)
        val empty = arrayOf<Any?>("x", "x")
        assertSame(empty, toArray(emptyList<String>(), empty))
        assertArrayEquals(arrayOf(null, "x"), empty)
    }

    @Test
    fun toArrayFollowsTheIteratorNotTheReportedSize() {
        val abcd = abc + "d"
        // Reported 3 but yields 4, and all four come back. Reported 5 but yields 3, and three come
        // back.
        assertArrayEquals(arrayOf("a", "b", "c", "d"), toArray(Liar(3, abcd)))
        assertArrayEquals(arrayOf("a", "b", "c"), toArray(Liar(5, abc)))
        assertEquals(0, toArray(Liar(2, emptyList())).size)
        assertEquals(0, toArray(Liar(0, abc)).size)
        // Each reported size is one more than the given array holds (2 over 1, 5 over 4). That
        // forces a new String array, whose length still follows the iterator: 3.
        for (given in listOf(strings(1), strings(4))) {
            val got = toArray(Liar(given.size + 1, abc), given)
            assertArrayEquals(arrayOf("a", "b", "c"), got)
            assertEquals(String::class.java, got.javaClass.componentType)
        }
        val one = arrayOf<Any?>("x")
        // A reported size of 2 does not fit the one slot, yet the iterator yields nothing. So the
        // given array is returned after all, with slot 0 nulled.
        assertSame(one, toArray(Liar(2, emptyList()), one))
        assertNull(one[0])
    }

    private val k1 = K()
    private val k2 = K()
    private val k3 = K()
    private val a = E(k1, 1)
    private val b = E(k2, 2)
    private val c = E(k3, 3)
    private val ab = CombinedContext(a, b)
    private val abcCtx = CombinedContext(ab, c)

    @Test
    fun contextFindsFoldsAndLists() {
        assertSame(b, abcCtx[k2])
        assertNull(ab[k3])
        val a9 = E(k1, 9)
        // ab plus a9 holds two elements under k1, and lookup returns a9, the one added last.
        assertSame(a9, CombinedContext(ab, a9)[k1])
        assertEquals(listOf(a, b, c), abcCtx.fold(listOf<CoroutineContext.Element>()) { l, e -> l + e })
        assertEquals("[e1, e2, e3]", abcCtx.toString())
    }

    @Test
    fun minusKeyDropsOneElementAndNeverWrapsEmpty() {
        assertEquals("[e1, e3]", abcCtx.minusKey(k2).toString())
        assertEquals(CombinedContext(b, c), abcCtx.minusKey(k1))
        assertEquals(ab, abcCtx.minusKey(k3))
        // Removing one of two elements returns the other element itself, not a context wrapping a
        // single element.
        assertSame(a, ab.minusKey(k2))
        assertSame(b, ab.minusKey(k1))
        assertSame(abcCtx, abcCtx.minusKey(K()))
    }

    @Test
    fun contextEqualityIgnoresOrder() {
        // The same three elements in another nesting order count as equal, with equal hash codes.
        val cab = CombinedContext(CombinedContext(c, a), b)
        assertEquals(abcCtx, cab)
        assertEquals(abcCtx.hashCode(), cab.hashCode())
        assertNotEquals(abcCtx, ab)
        assertNotEquals(ab, abcCtx)
        // E has no equals of its own, so a new E with c's key and value is a different element and
        // the contexts differ.
        assertNotEquals(abcCtx, CombinedContext(ab, E(k3, 3)))
    }

    private val gson = Gson()
    private val userJson = """{"access_token":"t","created_at":"c1","email":"e@x.io","email_verified_at":"v","id":4,""" +
            """"name":"Ravi","remember_token":"r","updated_at":"u1"}"""
    private val bookingJson = """{"created_at":"c2","driver_id":7,"firebase_token":"f","from_latitude":12.97,""" +
            """"from_longitude":77.59,"id":1,"status":2,"to_latitude":12.93,"to_longitude":77.62,"updated_at":"u2",""" +
            """"user_id":3,"vehicle_type_id":5,"user":{"id":9},"total_fare":250.5}"""
    private val formJson = """{"first_name":"f","last_name":"l","email":"e","contact":"c","address":"a","state":"s",""" +
            """"password":"p","city":"y","license_no":"n","vehicle_no":"v","vehicle_type_id":2,"vehicle_color":"k","ride_type_id":3}"""

    @Test
    fun apiJsonParsesIntoModels() {
        // TypeToken keeps the User type argument that a plain class literal would lose, so result
        // parses as a User.
        val type = object : TypeToken<ApiResponse<User>>() {}.type
        assertEquals("ApiResponse(error=false, message=ok, result=User(accessToken=t, createdAt=c1, email=e@x.io, " +
                "emailVerifiedAt=v, id=4, name=Ravi, rememberToken=r, updatedAt=u1))",
                gson.fromJson<ApiResponse<User>>("""{"error":false,"message":"ok","result":$userJson}""", type).toString())
        // driverId prints as 7.0, so it is held as a floating-point number. The nested user has
        // only id, which leaves its other fields null.
        assertEquals("BookingInfo(createdAt=c2, driverId=7.0, firebaseToken=f, fromLatitude=12.97, fromLongitude=77.59, " +
                "id=1, status=2, toLatitude=12.93, toLongitude=77.62, updatedAt=u2, userId=3, vehicleTypeId=5, " +
                "user=User(accessToken=null, createdAt=null, email=null, emailVerifiedAt=null, id=9, name=null, " +
                "rememberToken=null, updatedAt=null), totalFare=250.5)",
                gson.fromJson(bookingJson, BookingInfo::class.java).toString())
    }

    @Test
    fun everyApiFieldTakesPartInEqualsAndHashCode() {
        for ((cls, json) in listOf(User::class.java to userJson, BookingInfo::class.java to bookingJson,
                RegistrationForm::class.java to formJson, ApiResponse::class.java to """{"error":true,"message":"m","result":5}""")) {
            val base = JsonParser().parse(json).asJsonObject
            val x = gson.fromJson(json, cls)
            assertEquals(x, gson.fromJson(json, cls))
            assertEquals(x.hashCode(), gson.fromJson(json, cls).hashCode())
            for (key in base.keySet()) {
                val changed = base.deepCopy()
                val v = base[key]
                // "true1" reads as false
                changed.add(key, if (v.isJsonPrimitive) JsonPrimitive(v.asString + "1") else JsonNull.INSTANCE)
                val y = gson.fromJson(changed, cls)
                // Each key on its own must change both equals and hashCode, so no field is left
                // out of either.
                assertNotEquals(key, x, y)
                assertNotEquals(key, x.hashCode(), y.hashCode())
            }
        }
    }

    @Test
    fun maskNullsTheFieldsOfItsBits() {
        // Bit i of the mask nulls the i-th parameter. 5 sets bits 0 and 2 (firstName, email), and
        // 4096 is bit 12 (rideTypeId), as the printed form shows.
        val form = RegistrationForm("f", "l", "e", "c", "a", "s", "p", "y", "n", "v", 2, "k", 3, 8192 or 4096 or 5)
        assertEquals("RegistrationForm(firstName=null, lastName=l, email=null, contact=c, address=a, state=s, password=p, " +
                "city=y, licenseNo=n, vehicleNo=v, vehicleTypeId=2, vehicleColor=k, rideTypeId=null)", form.toString())
        val sent = JsonParser().parse(formJson).asJsonObject
        listOf("first_name", "email", "ride_type_id").forEach { sent.remove(it) }
        // Gson leaves out null fields by default, so the masked fields are simply absent from the
        // JSON.
        assertEquals(sent, gson.toJsonTree(form))
    }
}
