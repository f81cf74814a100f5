// Stand-in for the agency's booking server, so the app can be run and tested without the real one.
// It speaks the protocol as the app's own code uses it: every request is a POST to url() with the
// form body username=..&password=..&agent_code=..&action=..&... (parameters in the URL's query
// string count too), and every reply is XML shaped like one of the app's
// models (ResponseData, CommonResponse, NotificationList, UserList). Replies are computed from
// stubs/bookingserver-data.xml (loaded fresh on each start) and the request; actions that change
// something change the data in memory only. Plain JDK, no dependencies.
package bookingserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.Function;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class BookingServer {

    /** Booking statuses, in the order the app lists them; sort_by=booking_status sorts by this order. */
    static final List<String> STATUSES = List.of("confirmed", "vouchered", "cancelled", "inprocess_cancel",
            "failed", "rejected", "on_request");
    static final Set<String> CANCELLABLE = Set.of("confirmed", "vouchered", "on_request");
    static final String BAD_SIGN_IN = "invalid agent code, username or password";
    static final int DEFAULT_PAGE = 15;

    private final HttpServer http;
    private final Element data;                       // the data file, changed in memory only
    private final Set<String> signedIn = new HashSet<>(); // "AGENTCODE/username"
    private int lastNotificationId;
    private final List<String> pushRegIds = new ArrayList<>(); // reg_id of every push_notification_id request
    private final List<String> requestUris = new ArrayList<>(); // the URI of every request, query included

    private BookingServer(int port, File file) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        data = f.newDocumentBuilder().parse(file).getDocumentElement();
        for (Element a : kids(data, "agency"))
            for (Element n : kids(a, "notification")) lastNotificationId = Math.max(lastNotificationId, num(n, "id"));
        String bind = System.getProperty("bookingserver.bind");
        InetAddress addr = bind == null ? InetAddress.getLoopbackAddress() : InetAddress.getByName(bind);
        http = HttpServer.create(new InetSocketAddress(addr, port), 0);
        http.createContext("/mobileagent", this::exchange);
        http.start();
    }

    /** Starts a server on port (0 = any free port) with a fresh copy of the data file. */
    public static BookingServer start(int port) throws IOException {
        File file = new File(System.getProperty("bookingserver.data", "stubs/bookingserver-data.xml"));
        try {
            return new BookingServer(port, file);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot load " + file + ": " + e.getMessage(), e);
        }
    }

    /** The base URL the app appends its query to. */
    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/mobileagent?";
    }

    /** The reg ids the app has sent with push_notification_id, signed in or not, oldest first. */
    public synchronized List<String> pushRegIds() {
        return new ArrayList<>(pushRegIds);
    }

    /** The URI of every request so far, query included, oldest first. */
    public synchronized List<String> requestUris() {
        return new ArrayList<>(requestUris);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BookingServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Booking server stand-in listening at " + s.url());
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            int code = 200;
            String body;
            if (!path.equals("/mobileagent") && !path.equals("/mobileagent/")) {
                code = 404;
                body = "not found";
            } else {
                try {
                    synchronized (this) {
                        requestUris.add(ex.getRequestURI().toString());
                    }
                    String query = ex.getRequestURI().getRawQuery();
                    String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    body = handle(parseQuery(query == null ? form : query + "&" + form));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    code = 500;
                    body = "server error: " + e;
                }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", code == 200 ? "text/xml; charset=UTF-8" : "text/plain");
            ex.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** Splits a raw query, keeping values undecoded; "name[]" keys collect all their values. */
    static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = unescape(eq < 0 ? pair : pair.substring(0, eq));
            if (k.endsWith("[]")) k = k.substring(0, k.length() - 2);
            q.computeIfAbsent(k, x -> new ArrayList<>()).add(eq < 0 ? "" : pair.substring(eq + 1));
        }
        return q;
    }

    /** Decodes the valid %XX escapes of s (UTF-8) and leaves everything else as it is. */
    static String unescape(String s) {
        if (s.indexOf('%') < 0) return s;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0
                    && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                out.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static String raw(Map<String, List<String>> q, String name) {
        List<String> v = q.get(name);
        return v == null || v.isEmpty() ? "" : v.get(0);
    }

    /** A form-encoded parameter: + is a space and %XX escapes are decoded. */
    static String p(Map<String, List<String>> q, String name) {
        return unescape(raw(q, name).replace('+', ' ')).trim();
    }

    /** All values of an array parameter (type[], sort_status[]). */
    static List<String> all(Map<String, List<String>> q, String name) {
        List<String> out = new ArrayList<>();
        for (String v : q.getOrDefault(name, List.of())) out.add(unescape(v.replace('+', ' ')).trim());
        return out;
    }

    /** Free text the app sends with ~ for spaces (subject, message). */
    static String text(Map<String, List<String>> q, String name) {
        return unescape(raw(q, name).replace('~', ' ')).trim();
    }

    /** A search word: ~, + and %20 all count as spaces. */
    static String word(Map<String, List<String>> q, String name) {
        return unescape(raw(q, name).replace('~', ' ').replace('+', ' ')).trim().toLowerCase();
    }

    // ---------------------------------------------------------------- actions

    synchronized String handle(Map<String, List<String>> q) {
        String action = p(q, "action");
        if (action.equals("push_notification_id")) pushRegIds.add(p(q, "reg_id"));
        Element agency = null, user = null;
        for (Element a : kids(data, "agency"))
            if (a.getAttribute("code").equals(p(q, "agent_code"))) agency = a;
        if (agency != null)
            for (Element u : kids(agency, "user"))
                if (u.getAttribute("username").equals(p(q, "username")) && u.getAttribute("password").equals(p(q, "password"))
                        && u.getAttribute("status").equals("A")) user = u;
        boolean ok = user != null;
        String session = ok ? agency.getAttribute("code") + "/" + user.getAttribute("username") : "";
        switch (action) {
            case "booking_details":
                if (!ok) return new Xml("responseData").el("login", "failed").el("login_status", "logout")
                        .el("message", BAD_SIGN_IN).el("bookingDetails", "").done();
                return bookingDetails(q, agency, session);
            case "get_isnotification":
            case "toggle_notification": {
                Xml x = new Xml("responseData").el("login", ok ? "success" : "failed")
                        .el("login_status", signedIn.contains(session) ? "login" : "logout");
                return x.el("message", ok ? notificationSetting(q, agency, action.startsWith("toggle")) : BAD_SIGN_IN).done();
            }
            case "get_notifications": {
                Xml x = new Xml("notificationList").el("login", ok ? "success" : "failed").open("notifications");
                if (ok)
                    for (Element n : kids(agency, "notification")) {
                        Element b = booking(agency, n.getAttribute("booking"));
                        x.leaf("notifications", "id", n.getAttribute("id"), "booking_id", n.getAttribute("booking"),
                                "booking_reference", b == null ? "" : b.getAttribute("reference"),
                                "service_type", b == null ? "" : b.getAttribute("type"),
                                "notification_value", n.getAttribute("value"), "status", n.getAttribute("status"));
                    }
                return x.close("notifications").done();
            }
            case "get_users":
            case "get_subagents": {
                Xml x = new Xml("userList").el("login", ok ? "success" : "failed").open("subAgents");
                if (ok && action.equals("get_users"))
                    for (Element u : kids(agency, "user"))
                        x.leaf("users", "id", u.getAttribute("id"), "username", u.getAttribute("username"), "type", "user",
                                "agencyName", agency.getAttribute("name"), "status", u.getAttribute("status"));
                if (ok && action.equals("get_subagents"))
                    for (Element s : subAgents(agency)) {
                        List<Element> us = kids(s, "user");
                        x.leaf("users", "id", s.getAttribute("id"),
                                "username", us.isEmpty() ? s.getAttribute("code") : us.get(0).getAttribute("username"),
                                "type", "sub_agent", "agencyName", s.getAttribute("name"),
                                "status", s.getAttribute("status").equals("active") ? "A" : "I");
                    }
                return x.close("subAgents").done();
            }
            case "push_notification_id": case "read_notifications": case "status_change": case "get_cancel_booking_fee":
            case "cancel_the_booking": case "voucher": case "send_message": case "email":
                if (!ok) return new Xml("commonResponse").el("login", "failed").el("message", BAD_SIGN_IN).done();
                return common(action, q, agency, user);
            default:
                return new Xml("commonResponse").el("login", ok ? "success" : "failed")
                        .el("message", "unknown action '" + action + "'").done();
        }
    }

    private String bookingDetails(Map<String, List<String>> q, Element agency, String session) {
        Xml x = new Xml("responseData").el("login", "success");
        if (p(q, "login_agent").equalsIgnoreCase("no")) {
            signedIn.remove(session);
            return dataStats(x.el("login_status", "logout"), agency, 0, 0, 0).el("bookingDetails", "").done();
        }
        signedIn.add(session);
        if (!p(q, "reg_id").isEmpty() && !p(q, "reg_id").equals("null")) device(agency, p(q, "reg_id"), "android");
        List<Element> list = new ArrayList<>();
        for (Element b : kids(agency, "booking")) if (matches(b, q)) list.add(b);
        if (p(q, "sorting").equals("true")) {
            List<String> keep = all(q, "sort_status");
            if (!keep.isEmpty()) list.removeIf(b -> !keep.contains(b.getAttribute("status")));
            Comparator<Element> by = switch (p(q, "sort_by")) {
                case "booking_status" -> Comparator.comparingInt(b -> STATUSES.indexOf(b.getAttribute("status")));
                case "booking_type" -> Comparator.comparing(b -> b.getAttribute("type"));
                case "booking_date" -> Comparator.comparing(BookingServer::serviceStart);
                case "deadline_date" -> Comparator.comparing(b -> b.getAttribute("deadline"));
                case "booking_value" -> Comparator.comparing((Element b) -> money(b, "price")).reversed();
                default -> null;
            };
            if (by != null) list.sort(by); // stable: ties keep the data file's order (newest first)
        }
        int total = list.size();
        int start = Math.min(Math.max(0, intOr(p(q, "start"), 0)), total);
        int max = Math.max(1, intOr(p(q, "max_results"), DEFAULT_PAGE));
        List<Element> page = list.subList(start, Math.min(total, start + max));
        dataStats(x.el("login_status", "login"), agency, total, start + page.size(), max).open("bookingDetails");
        for (Element b : page) writeBooking(x, agency, b);
        return x.close("bookingDetails").done();
    }

    private static boolean matches(Element b, Map<String, List<String>> q) {
        List<String> types = all(q, "type");
        String id = p(q, "bookingid"), leader = word(q, "leader_name"), city = word(q, "city");
        return (types.isEmpty() || types.contains(b.getAttribute("type")))
                && (id.isEmpty() || id.equals(b.getAttribute("id")) || id.equalsIgnoreCase(b.getAttribute("reference")))
                && (leader.isEmpty() || pax(b).get(0).toLowerCase().contains(leader))
                && (city.isEmpty() || b.getAttribute("city").toLowerCase().contains(city))
                && within(serviceStart(b), p(q, "booking_start_from"), p(q, "booking_start_to"))
                && within(serviceStart(b), p(q, "check_in_to"), "")
                && within(serviceEnd(b), "", p(q, "check_out_to"))
                && within(b.getAttribute("deadline").substring(0, 10), p(q, "deadline_from"), p(q, "deadline_to"));
    }

    /** from <= date <= to, on yyyy-MM-dd strings; a bound that is not such a date is ignored. */
    private static boolean within(String date, String from, String to) {
        String d = "\\d{4}-\\d{2}-\\d{2}";
        return (!from.matches(d) || date.compareTo(from) >= 0) && (!to.matches(d) || date.compareTo(to) <= 0);
    }

    private String notificationSetting(Map<String, List<String>> q, Element agency, boolean toggle) {
        String reg = p(q, "reg_id");
        Element dev = null;
        for (Element d : kids(agency, "device")) if (d.getAttribute("regId").equals(reg)) dev = d;
        if (!toggle) return dev != null && dev.getAttribute("notifications").equals("on") ? "on" : "off";
        if (reg.isEmpty() || reg.equals("null")) return "reg_id is missing";
        if (dev == null) (dev = device(agency, reg, "android")).setAttribute("notifications", "off");
        dev.setAttribute("notifications", dev.getAttribute("notifications").equals("on") ? "off" : "on");
        return "success";
    }

    private String common(String action, Map<String, List<String>> q, Element agency, Element user) {
        Xml x = new Xml("commonResponse").el("login", "success");
        String cur = agency.getAttribute("currency");
        Element b = booking(agency, p(q, "booking_id"));
        String noBooking = "booking '" + p(q, "booking_id") + "' not found";
        boolean active = agency.getAttribute("status").equals("active");
        String inactive = "agency " + agency.getAttribute("code") + " is not active";
        switch (action) {
            case "push_notification_id":
                if (p(q, "reg_id").isEmpty() || p(q, "reg_id").equals("null")) return x.el("message", "reg_id is missing").done();
                device(agency, p(q, "reg_id"), p(q, "device_type").isEmpty() ? "android" : p(q, "device_type"));
                return x.el("message", "success").done();
            case "read_notifications":
                for (Element n : kids(agency, "notification"))
                    if (n.getAttribute("id").equals(p(q, "notification_id"))) {
                        n.setAttribute("status", "read");
                        return x.el("message", "success").done();
                    }
                return x.el("message", "notification '" + p(q, "notification_id") + "' not found").done();
            case "status_change": {
                if (!agency.getAttribute("type").equals("MainAgent"))
                    return x.el("message", "only a main agent can change user and sub-agent statuses").done();
                String id = p(q, "id"), type = p(q, "type");
                if (type.equals("user"))
                    for (Element u : kids(agency, "user"))
                        if (u.getAttribute("id").equals(id)) {
                            if (u == user) return x.el("message", "you can not disable the user you are signed in as").done();
                            u.setAttribute("status", u.getAttribute("status").equals("A") ? "I" : "A");
                            return x.el("message", "update successful").done();
                        }
                if (type.equals("sub_agent"))
                    for (Element s : subAgents(agency))
                        if (s.getAttribute("id").equals(id)) {
                            s.setAttribute("status", s.getAttribute("status").equals("active") ? "inactive" : "active");
                            return x.el("message", "update successful").done();
                        }
                return x.el("message", "no " + (type.equals("sub_agent") ? "sub-agent" : "user") + " with id '" + id + "'").done();
            }
            case "get_cancel_booking_fee": {
                if (b == null) return x.el("message", noBooking).done();
                String res = p(q, "booking_reservation_id");
                if (!res.isEmpty() && !res.equals(b.getAttribute("reservationId")))
                    return x.el("message", "reservation '" + res + "' does not belong to booking " + b.getAttribute("reference")).done();
                if (!CANCELLABLE.contains(b.getAttribute("status")))
                    return x.el("message", "booking " + b.getAttribute("reference") + " can not be cancelled, its status is "
                            + b.getAttribute("status")).done();
                return x.el("display_currency", cur).el("charges", fmt(fee(b))).done(); // no message: the app asks to confirm
            }
            case "cancel_the_booking": {
                if (b == null) return x.el("message", noBooking).done();
                if (!active) return x.el("message", inactive).done();
                String ref = b.getAttribute("reference"), status = b.getAttribute("status");
                if (!CANCELLABLE.contains(status))
                    return x.el("message", "booking " + ref + " can not be cancelled, its status is " + status).done();
                BigDecimal fee = fee(b), asked = decimalOr(p(q, "cancellation_charges"));
                if (asked != null && asked.compareTo(fee) != 0)
                    return x.el("message", "the cancellation charges for booking " + ref + " are " + fmt(fee) + " " + cur
                            + ", not " + p(q, "cancellation_charges") + "; nothing was cancelled").done();
                BigDecimal usage = money(agency, "creditUsage").add(fee);
                if (status.equals("vouchered")) usage = usage.subtract(money(b, "price")); // refund the vouchered price
                agency.setAttribute("creditUsage", fmt(usage.max(BigDecimal.ZERO)));
                b.setAttribute("status", "cancelled");
                notify(agency, b, "cancelled");
                return x.el("message", "booking " + ref + " has been cancelled, cancellation charges " + fmt(fee) + " " + cur).done();
            }
            case "voucher": {
                if (b == null) return x.el("message", noBooking).done();
                if (!active) return x.el("message", inactive).done();
                String ref = b.getAttribute("reference"), number = p(q, "voucher_number");
                BigDecimal price = money(b, "price"), available = available(agency);
                if (!b.getAttribute("status").equals("confirmed"))
                    return x.el("message", "booking " + ref + " can not be vouchered, its status is " + b.getAttribute("status")).done();
                if (number.isEmpty()) return x.el("message", "a voucher number is needed to voucher booking " + ref).done();
                if (price.compareTo(available) > 0)
                    return x.el("message", "booking " + ref + " can not be vouchered, its price " + fmt(price) + " " + cur
                            + " is more than the available credit " + fmt(available) + " " + cur).done();
                agency.setAttribute("creditUsage", fmt(money(agency, "creditUsage").add(price)));
                b.setAttribute("status", "vouchered");
                b.setAttribute("confirmation", number);
                notify(agency, b, "vouchered");
                return x.el("message", "booking " + ref + " has been vouchered, confirmation number " + number).done();
            }
            case "send_message": {
                if (b == null) return x.el("message", noBooking).done();
                String subject = text(q, "subject"), message = text(q, "message");
                if (message.isEmpty()) return x.el("message", "the message is empty").done();
                Element m = b.getOwnerDocument().createElement("message");
                m.setTextContent(subject.isEmpty() ? message : subject + ": " + message);
                b.appendChild(m);
                return x.el("message", "Message Sent Successfully").done();
            }
            default: { // email
                if (b == null) return x.el("message", noBooking).done();
                String to = p(q, "emailid");
                if (!to.matches("^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"))
                    return x.el("message", "'" + to + "' is not a valid email address").done();
                return x.el("message", "booking " + b.getAttribute("reference") + " has been mailed to " + to).done();
            }
        }
    }

    // ---------------------------------------------------------------- data helpers

    private List<Element> subAgents(Element agency) {
        List<Element> out = new ArrayList<>();
        for (Element a : kids(data, "agency"))
            if (a.getAttribute("parent").equals(agency.getAttribute("code"))) out.add(a);
        return out;
    }

    private static Element booking(Element agency, String id) {
        for (Element b : kids(agency, "booking"))
            if (!id.isEmpty() && (b.getAttribute("id").equals(id) || b.getAttribute("reference").equalsIgnoreCase(id))) return b;
        return null;
    }

    /** The device with this reg id, added (notifications on) if the agency does not know it yet. */
    private static Element device(Element agency, String regId, String type) {
        for (Element d : kids(agency, "device")) if (d.getAttribute("regId").equals(regId)) return d;
        Element d = agency.getOwnerDocument().createElement("device");
        d.setAttribute("regId", regId);
        d.setAttribute("type", type);
        d.setAttribute("notifications", "on");
        agency.appendChild(d);
        return d;
    }

    /** Adds an unread notification for a booking, ahead of the older ones. */
    private void notify(Element agency, Element b, String value) {
        Element n = agency.getOwnerDocument().createElement("notification");
        n.setAttribute("id", String.valueOf(++lastNotificationId));
        n.setAttribute("booking", b.getAttribute("id"));
        n.setAttribute("value", value);
        n.setAttribute("status", "unread");
        List<Element> old = kids(agency, "notification");
        agency.insertBefore(n, old.isEmpty() ? null : old.get(0));
    }

    private static BigDecimal fee(Element b) {
        return money(b, "price").multiply(money(b, "cancelFee")).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    private static BigDecimal available(Element agency) {
        return money(agency, "creditLimit").subtract(money(agency, "creditUsage"));
    }

    private static Element child(Element e, String tag) {
        List<Element> k = kids(e, tag);
        return k.isEmpty() ? null : k.get(0);
    }

    /** Passenger names; the first is the lead passenger. */
    private static List<String> pax(Element b) {
        List<String> names = new ArrayList<>();
        for (Element r : kids(b, "room")) for (Element p : kids(r, "pax")) names.add(p.getTextContent().trim());
        for (Element p : kids(b, "pax")) names.add(p.getTextContent().trim());
        if (names.isEmpty()) names.add("-");
        return names;
    }

    static String serviceStart(Element b) {
        Element h = child(b, "hotel"), s = child(b, "sight"), t = child(b, "transfer");
        return h != null ? h.getAttribute("checkIn") : s != null ? s.getAttribute("date") : t != null ? t.getAttribute("date") : "";
    }

    static String serviceEnd(Element b) {
        Element h = child(b, "hotel");
        return h != null ? h.getAttribute("checkOut") : serviceStart(b);
    }

    static List<Element> kids(Element e, String tag) {
        List<Element> out = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && n.getNodeName().equals(tag)) out.add((Element) n);
        return out;
    }

    static BigDecimal money(Element e, String attr) {
        BigDecimal d = decimalOr(e.getAttribute(attr));
        return d == null ? BigDecimal.ZERO : d;
    }

    static BigDecimal decimalOr(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** null for "", so that Xml.el leaves the element out. */
    static String nz(String s) {
        return s.isEmpty() ? null : s;
    }

    static String fmt(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static int num(Element e, String attr) {
        return intOr(e.getAttribute(attr), 0);
    }

    static int intOr(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim()); // the app sends start=015, start=00: leading zeros are fine
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    // ---------------------------------------------------------------- replies

    private Xml dataStats(Xml x, Element a, int total, int next, int max) {
        return x.open("dataStats").el("credit_limit", fmt(money(a, "creditLimit"))).el("credit_usage", fmt(money(a, "creditUsage")))
                .el("credit_available", fmt(available(a))).el("currency", a.getAttribute("currency"))
                .el("agency_name", a.getAttribute("name")).el("agent_type", a.getAttribute("type"))
                .el("agent_status", a.getAttribute("status")).el("branch_id", a.getAttribute("branchId"))
                .el("consultant_id", a.getAttribute("consultantId")).el("site_emergency_number", a.getAttribute("emergency"))
                .el("phone", a.getAttribute("phone")).el("mobile", a.getAttribute("mobile"))
                .el("totalData", total).el("nextData", next).el("maxResults", max).close("dataStats");
    }

    private static void writeBooking(Xml x, Element agency, Element b) {
        Function<String, String> at = b::getAttribute;
        String conf = at.apply("confirmation");
        x.open("bookingDetails").el("booking_id", at.apply("id")).el("booking_reservation_id", at.apply("reservationId"))
                .el("booking_reference", at.apply("reference")).el("itenirary_id", at.apply("itinerary"))
                .el("confirmation_number", nz(conf)).el("supplierReference", at.apply("supplierReference"))
                .el("type", at.apply("type")).el("status", at.apply("status")).el("price", fmt(money(b, "price")))
                .el("currency", agency.getAttribute("currency")).el("city", at.apply("city")).el("country", at.apply("country"))
                .el("deadlineDate", at.apply("deadline")).el("serviceStartDate", serviceStart(b));
        List<String> pax = pax(b);
        Element h = child(b, "hotel"), s = child(b, "sight"), t = child(b, "transfer"), v = child(b, "vehicle");
        if (h != null) {
            long nights = ChronoUnit.DAYS.between(LocalDate.parse(h.getAttribute("checkIn")), LocalDate.parse(h.getAttribute("checkOut")));
            x.open("hotelDetails").el("name", h.getAttribute("name")).el("address", h.getAttribute("address"))
                    .el("phone", h.getAttribute("phone")).el("latitude", nz(h.getAttribute("latitude")))
                    .el("longitude", nz(h.getAttribute("longitude"))).el("checkIn", h.getAttribute("checkIn"))
                    .el("checkOut", h.getAttribute("checkOut")).el("nights", nights).close("hotelDetails").open("roomsInfo");
            for (Element r : kids(b, "room")) {
                List<String> names = new ArrayList<>();
                for (Element p : kids(r, "pax")) names.add(p.getTextContent().trim());
                x.open("roomList").el("roomType", r.getAttribute("type")).el("roomTypeDescription", r.getAttribute("description"))
                        .el("roomCount", r.getAttribute("count"));
                passengers(x, names.isEmpty() ? List.of("-") : names, pax.get(0)).close("roomList");
            }
            x.close("roomsInfo");
        }
        if (s != null)
            x.open("sightDetails").el("name", s.getAttribute("name")).el("sightDate", s.getAttribute("date"))
                    .el("startsat", s.getAttribute("startsat").isEmpty() ? "-" : s.getAttribute("startsat"))
                    .el("duration", s.getAttribute("duration")).el("language", s.getAttribute("language"))
                    .el("city", at.apply("city")).el("pickup", s.getAttribute("pickup"))
                    .el("bookingRemarks", s.getAttribute("remarks")).el("emergencyContact", s.getAttribute("emergency"))
                    .close("sightDetails");
        if (t != null) {
            x.open("transferDetails").el("name", t.getAttribute("name"))
                    .el("pickup_location", t.getAttribute("pickup").isEmpty() ? "-" : t.getAttribute("pickup"))
                    .el("dropoff_location", t.getAttribute("dropoff").isEmpty() ? "-" : t.getAttribute("dropoff"))
                    .el("transferDate", t.getAttribute("date")).el("duration", t.getAttribute("duration"))
                    .el("language", t.getAttribute("language")).el("pickUpTime", t.getAttribute("pickUpTime"))
                    .el("dropOffTime", t.getAttribute("dropOffTime")).el("emergencyContact", t.getAttribute("emergency"))
                    .close("transferDetails").open("vehicleInfo").open("vehicleList")
                    .el("vehicle", v == null ? "-" : v.getAttribute("name"))
                    .el("maxLuggage", v == null ? null : v.getAttribute("maxLuggage"))
                    .el("maxPassenger", v == null ? null : v.getAttribute("maxPassenger"));
            passengers(x, pax, pax.get(0)).close("vehicleList").close("vehicleInfo");
        }
        passengers(x, pax, pax.get(0)).open("cancellationPolicy");
        List<Element> policy = kids(b, "policy");
        if (policy.isEmpty()) x.el("cancellationPolicy", "-");
        for (Element p : policy) x.el("cancellationPolicy", p.getTextContent().trim());
        x.close("cancellationPolicy").open("messages");
        List<Element> messages = kids(b, "message");
        if (messages.isEmpty()) x.el("messages", "_#@_"); // the app's marker for "no messages"
        for (Element m : messages) x.el("messages", m.getTextContent().trim());
        x.close("messages").close("bookingDetails");
    }

    /** passengerDetails entries; every entry names the booking's lead passenger as leaderName. */
    private static Xml passengers(Xml x, List<String> names, String leader) {
        x.open("passengerDetails");
        for (String n : names) x.open("passengerDetail").el("pname", n).el("leaderName", leader).close("passengerDetail");
        return x.close("passengerDetails");
    }

    /** A small XML writer; el() leaves out null values and writes "" as an empty element. */
    static final class Xml {
        private final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        private final String root;

        Xml(String root) {
            this.root = root;
            open(root);
        }

        Xml open(String name) {
            sb.append('<').append(name).append('>');
            return this;
        }

        Xml close(String name) {
            sb.append("</").append(name).append('>');
            return this;
        }

        Xml el(String name, Object value) {
            if (value == null) return this;
            if (value.toString().isEmpty()) sb.append('<').append(name).append("/>");
            else open(name).esc(value.toString()).close(name);
            return this;
        }

        /** An attributes-only element: leaf(name, attr1, value1, attr2, value2, ...). */
        Xml leaf(String name, String... attrs) {
            sb.append('<').append(name);
            for (int i = 0; i + 1 < attrs.length; i += 2) {
                sb.append(' ').append(attrs[i]).append("=\"");
                esc(attrs[i + 1]).sb.append('"');
            }
            sb.append("/>");
            return this;
        }

        private Xml esc(String s) {
            for (char c : s.toCharArray())
                switch (c) {
                    case '&' -> sb.append("&amp;");
                    case '<' -> sb.append("&lt;");
                    case '>' -> sb.append("&gt;");
                    case '"' -> sb.append("&quot;");
                    default -> sb.append(c);
                }
            return this;
        }

        String done() {
            return close(root).sb.append('\n').toString();
        }
    }
}
