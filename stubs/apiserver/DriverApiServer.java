// Stand-in for the taxi service's driver API server, which can't be had here: a small working
// server on 127.0.0.1 that keeps its state in memory. It serves the calls of the app's
// AuthService, BookingService, FirebaseService and LocationService under /v1/driver/, and reads
// the riders' ride requests and any drivers already registered from a JSON file.
package apiserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Usage: DriverApiServer PORT DATA_FILE. The data file holds
 * {"drivers": [{"name", "email", "password", "access_token"}], "requests": [{"rider", "from_latitude",
 * "from_longitude", "to_latitude", "to_longitude", "total_fare", "vehicle_type_id"}]}. A driver
 * without an access_token gets a new one; a request without a rider has a null "user".
 */
public final class DriverApiServer {
    public static final String BASE_PATH = "/v1/driver/";
    private static final int PENDING = 0;
    private static final int ACCEPTED = 1;
    private static final int COMPLETED = 2;
    private static final Pattern BOOKING_CALL = Pattern.compile("booking/(\\d+)/(accept|complete)");

    /** A driver as the API sends it; the transient fields are the server's own. */
    public static final class Driver {
        Integer id;
        String name;
        String email;
        String accessToken;
        String createdAt;
        String updatedAt;
        transient String password;
        public transient JsonObject registration;
        public transient Double latitude;
        public transient Double longitude;
        public transient String firebaseToken;
    }

    /** A rider, sent as a booking's "user". */
    static final class Rider {
        Integer id;
        String name;
        String createdAt;
    }

    public static final class Booking {
        public Integer id;
        Integer userId;
        public Integer driverId;
        public Integer status;
        Double fromLatitude;
        Double fromLongitude;
        Double toLatitude;
        Double toLongitude;
        Double totalFare;
        Integer vehicleTypeId;
        String createdAt;
        String updatedAt;
        Rider user;
    }

    /** The data file's form. */
    static final class Data {
        List<JsonObject> drivers = new ArrayList<>();
        List<JsonObject> requests = new ArrayList<>();
    }

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).serializeNulls().create();

    public final List<Driver> drivers = new ArrayList<>();
    public final List<Booking> bookings = new ArrayList<>();
    private final HttpServer server;

    public DriverApiServer(int port, Reader data) throws IOException {
        Data loaded = GSON.fromJson(data, Data.class);
        for (JsonObject entry : loaded.drivers) {
            Driver driver = addDriver(text(entry, "name"), text(entry, "email"), text(entry, "password"), null);
            if (text(entry, "access_token") != null) {
                driver.accessToken = text(entry, "access_token");
            }
        }
        for (JsonObject request : loaded.requests) {
            // The coordinates, fare and vehicle type have the same names in the file and the API.
            Booking booking = GSON.fromJson(request, Booking.class);
            booking.id = bookings.size() + 1;
            if (text(request, "rider") != null) {
                booking.user = new Rider();
                booking.user.id = 1000 + booking.id;
                booking.user.name = text(request, "rider");
                booking.user.createdAt = now();
                booking.userId = booking.user.id;
            }
            booking.status = PENDING;
            booking.createdAt = booking.updatedAt = now();
            bookings.add(booking);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE_PATH, this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public Driver driver(String email) {
        for (Driver driver : drivers) {
            if (email.equals(driver.email)) {
                return driver;
            }
        }
        return null;
    }

    private Driver addDriver(String name, String email, String password, JsonObject registration) {
        Driver driver = new Driver();
        driver.id = drivers.size() + 1;
        driver.name = name;
        driver.email = email;
        driver.password = password;
        driver.registration = registration;
        driver.accessToken = newToken();
        driver.createdAt = driver.updatedAt = now();
        drivers.add(driver);
        return driver;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String call = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
        String body = new String(readAll(exchange), StandardCharsets.UTF_8);
        Driver driver = null;
        String outcome;
        int status = 200;
        JsonObject answer;
        if (method.equals("POST") && call.equals("login")) {
            Map<String, String> form = form(body);
            driver = driver(String.valueOf(form.get("email")));
            if (driver != null && driver.password != null && driver.password.equals(form.get("password"))) {
                answer = ok(driver);
            } else {
                driver = null;
                answer = error("These credentials do not match our records.");
            }
        } else if (method.equals("POST") && call.equals("register")) {
            JsonObject form = GSON.fromJson(body, JsonObject.class);
            String email = text(form, "email");
            if (email == null) {
                answer = error("The email is required.");
            } else if (driver(email) != null) {
                answer = error("The email has already been taken.");
            } else {
                String name = (Objects.toString(text(form, "first_name"), "") + " " + Objects.toString(text(form, "last_name"), "")).trim();
                driver = addDriver(name, email, text(form, "password"), form);
                answer = ok(driver);
            }
        } else {
            driver = bearer(exchange.getRequestHeaders().getFirst("Authorization"));
            answer = driver == null ? null : serve(driver, method, call, body);
            if (answer == null) {
                status = driver == null ? 401 : 404;
            }
        }
        if (answer == null) {
            outcome = status == 401 ? "unauthorized" : "not found";
            answer = error(outcome);
        } else {
            outcome = answer.get("error").getAsBoolean() ? "error: " + answer.get("message").getAsString() : "ok";
        }
        System.out.println(method + " " + BASE_PATH + call + " driver=" + (driver == null ? "-" : driver.email) + " " + status + " " + outcome);
        byte[] json = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    /** The signed-in driver's calls; null for a call that isn't served. */
    private JsonObject serve(Driver driver, String method, String call, String body) {
        Matcher bookingCall = BOOKING_CALL.matcher(call);
        if (method.equals("GET") && call.equals("requests")) {
            List<Booking> pending = new ArrayList<>();
            for (Booking booking : bookings) {
                if (booking.status == PENDING) {
                    pending.add(booking);
                }
            }
            return ok(pending);
        } else if (method.equals("GET") && call.equals("booking")) {
            return ok(activeBooking(driver, null));
        } else if (method.equals("POST") && bookingCall.matches() && bookingCall.group(2).equals("accept")) {
            Booking booking = booking(Integer.parseInt(bookingCall.group(1)));
            if (booking == null || booking.status != PENDING) {
                return error("This booking is no longer available.");
            }
            booking.driverId = driver.id;
            booking.status = ACCEPTED;
            booking.updatedAt = now();
            return ok(booking);
        } else if (method.equals("GET") && bookingCall.matches() && bookingCall.group(2).equals("complete")) {
            Booking booking = activeBooking(driver, Integer.parseInt(bookingCall.group(1)));
            if (booking == null) {
                return error("You have no such active booking.");
            }
            booking.status = COMPLETED;
            booking.updatedAt = now();
            return ok(booking);
        } else if (method.equals("POST") && call.equals("location")) {
            Map<String, String> form = form(body);
            try {
                double latitude = Double.parseDouble(form.get("latitude"));
                double longitude = Double.parseDouble(form.get("longitude"));
                driver.latitude = latitude;
                driver.longitude = longitude;
            } catch (NullPointerException | NumberFormatException e) {
                return error("The latitude and longitude must be numbers.");
            }
            return ok(null);
        } else if (method.equals("POST") && call.equals("firebase/token")) {
            String token = form(body).get("token");
            if (token == null || token.isEmpty()) {
                return error("The token is required.");
            }
            driver.firebaseToken = token;
            return ok(null);
        }
        return null;
    }

    private Booking booking(int id) {
        for (Booking booking : bookings) {
            if (booking.id == id) {
                return booking;
            }
        }
        return null;
    }

    /** The driver's accepted booking (of the given id, when one is given), or null. */
    private Booking activeBooking(Driver driver, Integer id) {
        for (Booking booking : bookings) {
            if (booking.status == ACCEPTED && driver.id.equals(booking.driverId) && (id == null || id.equals(booking.id))) {
                return booking;
            }
        }
        return null;
    }

    private Driver bearer(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        String token = authorization.substring("Bearer ".length());
        for (Driver driver : drivers) {
            if (driver.accessToken.equals(token)) {
                return driver;
            }
        }
        return null;
    }

    private static JsonObject ok(Object result) {
        return answer(false, "", result);
    }

    private static JsonObject error(String message) {
        return answer(true, message, null);
    }

    private static JsonObject answer(boolean error, String message, Object result) {
        JsonObject response = new JsonObject();
        response.addProperty("error", error);
        response.addProperty("message", message);
        response.add("result", GSON.toJsonTree(result));
        return response;
    }

    private static String text(JsonObject object, String name) {
        return object != null && object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
            }
        }
        return fields;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: DriverApiServer PORT DATA_FILE");
            System.exit(2);
        }
        try (Reader data = new InputStreamReader(Files.newInputStream(Paths.get(args[1])), StandardCharsets.UTF_8)) {
            DriverApiServer server = new DriverApiServer(Integer.parseInt(args[0]), data);
            System.out.println("Driver API on http://127.0.0.1:" + server.port() + BASE_PATH);
        }
    }
}
