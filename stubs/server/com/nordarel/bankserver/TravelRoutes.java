package com.nordarel.bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordarel.bankserver.Bank.Customer;
import com.nordarel.bankserver.Bank.Refusal;
import com.nordarel.bankserver.Bank.Transaction;
import com.nordarel.bankserver.BankServer.Reply;
import com.nordarel.bankserver.BankServer.Request;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Bus tickets, hotel booking and airline tickets.
 * <p>
 * Buses: the buses that run every day on a route and shift, each trip (bus and date) with its
 * seats; booking holds seats for {@link #HOLD_SECONDS}, paying takes the fare of each held seat.
 * Hotels: the hotels of two cities with their free rooms; a search is kept as a session, the price
 * of a stay is rate x rooms x nights, booking holds the rooms and paying takes the booking's total.
 * Airlines: sectors, nationalities and the flights from and to Kathmandu every day, each with its
 * free seats; a reservation holds the seats, issuing the tickets takes the reservation's total.
 */
class TravelRoutes {

    static final int HOLD_SECONDS = 300;
    static final int FLIGHT_SEATS = 20;

    // ---- bus ----

    static final List<String> PLACES = Arrays.asList("Kathmandu", "Pokhara", "Chitwan", "Butwal", "Biratnagar", "Janakpur");

    /** A bus that runs every day. */
    static class Bus {
        final String busNo, operator, busType, from, to, shift, departureTime;
        final BigDecimal fare;
        final List<String> amenities;

        Bus(String busNo, String operator, String busType, String from, String to, String shift,
            String departureTime, String fare, String... amenities) {
            this.busNo = busNo;
            this.operator = operator;
            this.busType = busType;
            this.from = from;
            this.to = to;
            this.shift = shift;
            this.departureTime = departureTime;
            this.fare = new BigDecimal(fare);
            this.amenities = Arrays.asList(amenities);
        }
    }

    /** One bus on one date: its seats by name, "no" when free, "yes" when taken, "na" for the aisle. */
    static class Trip {
        final String id;
        final Bus bus;
        final String date;
        final Map<String, String> seats = new LinkedHashMap<>();

        Trip(String id, Bus bus, String date) {
            this.id = id;
            this.bus = bus;
            this.date = date;
        }
    }

    static class BusBooking {
        final String ticketId, hash;
        final Customer customer;
        final Trip trip;
        final List<String> seats;
        final List<String> boardingPoints;
        final long expiresAt;
        boolean paid;

        BusBooking(String ticketId, Customer customer, Trip trip, List<String> seats, List<String> boardingPoints) {
            this.ticketId = ticketId;
            this.hash = UUID.randomUUID().toString();
            this.customer = customer;
            this.trip = trip;
            this.seats = seats;
            this.boardingPoints = boardingPoints;
            this.expiresAt = System.currentTimeMillis() + HOLD_SECONDS * 1000L;
        }
    }

    private final List<Bus> buses = new ArrayList<>();
    private final Map<String, Trip> trips = new HashMap<>();
    private final Map<String, BusBooking> busBookings = new HashMap<>();
    private final Map<String, List<String>> boardingPoints = new HashMap<>();

    // ---- hotels ----

    static class Hotel {
        final String id, city, name, address, mealPlan, description;
        final BigDecimal rate;
        final List<String> restrictions, policies;
        int freeRooms;

        Hotel(String id, String city, String name, String address, String rate, int freeRooms, String mealPlan,
              String description, List<String> restrictions, List<String> policies) {
            this.id = id;
            this.city = city;
            this.name = name;
            this.address = address;
            this.rate = new BigDecimal(rate);
            this.freeRooms = freeRooms;
            this.mealPlan = mealPlan;
            this.description = description;
            this.restrictions = restrictions;
            this.policies = policies;
        }

        String image(int n) {
            return "mbank/hotel/image/" + id + "_" + n + ".png";
        }
    }

    /** A hotel search, kept so that the price and the booking are for its dates, rooms and guests. */
    static class Stay {
        final String sessionId;
        final Customer customer;
        final String city;
        final LocalDate checkIn, checkOut;
        final int rooms, adults, children;

        Stay(String sessionId, Customer customer, String city, LocalDate checkIn, LocalDate checkOut,
             int rooms, int adults, int children) {
            this.sessionId = sessionId;
            this.customer = customer;
            this.city = city;
            this.checkIn = checkIn;
            this.checkOut = checkOut;
            this.rooms = rooms;
            this.adults = adults;
            this.children = children;
        }

        long nights() {
            return ChronoUnit.DAYS.between(checkIn, checkOut);
        }
    }

    static class HotelBooking {
        final String bookingId;
        final Stay stay;
        final Hotel hotel;
        final int rooms;
        final BigDecimal total;
        final String guest, email, mobile;
        boolean paid;

        HotelBooking(String bookingId, Stay stay, Hotel hotel, int rooms, BigDecimal total, String guest,
                     String email, String mobile) {
            this.bookingId = bookingId;
            this.stay = stay;
            this.hotel = hotel;
            this.rooms = rooms;
            this.total = total;
            this.guest = guest;
            this.email = email;
            this.mobile = mobile;
        }
    }

    private final Map<String, Hotel> hotels = new LinkedHashMap<>();
    private final Map<String, Stay> stays = new HashMap<>();
    private final Map<Customer, Stay> latestStay = new HashMap<>();
    private final List<HotelBooking> hotelBookings = new ArrayList<>();

    // ---- airlines ----

    static class Sector {
        final String code, name;
        final BigDecimal adultFare;

        Sector(String code, String name, String adultFare) {
            this.code = code;
            this.name = name;
            this.adultFare = adultFare == null ? null : new BigDecimal(adultFare);
        }
    }

    /** A flight that runs every day between Kathmandu and another sector. */
    static class Route {
        final String airline, flightNo, from, to, departureTime, arrivalTime;
        final BigDecimal adultFare;
        final boolean refundable;

        Route(String airline, String flightNo, String from, String to, String departureTime, String arrivalTime,
              BigDecimal adultFare, boolean refundable) {
            this.airline = airline;
            this.flightNo = flightNo;
            this.from = from;
            this.to = to;
            this.departureTime = departureTime;
            this.arrivalTime = arrivalTime;
            this.adultFare = adultFare;
            this.refundable = refundable;
        }
    }

    static final BigDecimal FUEL_SURCHARGE = new BigDecimal("1500");
    static final BigDecimal TAX = new BigDecimal("200");
    static final BigDecimal CASHBACK_RATE = new BigDecimal("0.005");

    static class Reservation {
        final String id;
        final Customer customer;
        final List<String> flightIds;
        final List<String> passengers;
        final BigDecimal total;
        String pnr;

        Reservation(String id, Customer customer, List<String> flightIds, List<String> passengers, BigDecimal total) {
            this.id = id;
            this.customer = customer;
            this.flightIds = flightIds;
            this.passengers = passengers;
            this.total = total;
        }
    }

    private final List<Sector> sectors = new ArrayList<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Integer> freeSeats = new HashMap<>();
    private final Map<String, Reservation> reservations = new HashMap<>();
    private final List<Map<String, Object>> nationalities = new ArrayList<>();

    private long next = 1000;

    TravelRoutes() {
        buses.add(new Bus("BA 1 KHA 2345", "Greenline Tours", "Deluxe AC", "Kathmandu", "Pokhara", "Day", "07:00", "1200", "AC", "WiFi", "Water bottle"));
        buses.add(new Bus("BA 2 KHA 7781", "Baba Adventure", "Tourist Sofa", "Kathmandu", "Pokhara", "Day", "07:30", "900", "Water bottle"));
        buses.add(new Bus("BA 3 KHA 1120", "Nepal Yatayat", "Night Deluxe", "Kathmandu", "Pokhara", "Night", "19:30", "1000", "Blanket", "Charging port"));
        buses.add(new Bus("GA 1 KHA 4411", "Greenline Tours", "Deluxe AC", "Pokhara", "Kathmandu", "Day", "07:30", "1200", "AC", "WiFi", "Water bottle"));
        buses.add(new Bus("NA 4 KHA 9002", "Chitwan Express", "Hiace", "Kathmandu", "Chitwan", "Day", "08:00", "700", "AC"));
        buses.add(new Bus("LU 1 KHA 3305", "Siddhartha Yatayat", "Night Deluxe", "Kathmandu", "Butwal", "Night", "18:45", "1300", "Blanket"));
        buses.add(new Bus("KO 2 KHA 5120", "Purbanchal Yatayat", "Night Deluxe", "Kathmandu", "Biratnagar", "Night", "17:30", "1800", "Blanket", "Charging port"));
        boardingPoints.put("Kathmandu", Arrays.asList("Kalanki", "Gongabu Bus Park", "Sorhakhutte"));
        boardingPoints.put("Pokhara", Arrays.asList("Tourist Bus Park", "Prithvi Chowk"));

        hotels.put("H101", new Hotel("H101", "Kathmandu", "Hotel Yak View", "Thamel, Kathmandu", "3500", 5,
                "Breakfast included", "<p>A quiet hotel in the heart of <b>Thamel</b>, five minutes from Durbar Marg.</p>",
                Arrays.asList("No pets", "No smoking in rooms"),
                Arrays.asList("Check-in from 12:00", "Check-out by 11:00", "Free cancellation until a day before check-in")));
        hotels.put("H102", new Hotel("H102", "Kathmandu", "Thamel Courtyard Inn", "Jyatha, Kathmandu", "2200", 3,
                "Room only", "<p>A family-run inn around a garden courtyard.</p>",
                Arrays.asList("Guests must show an identity card"),
                Arrays.asList("Check-in from 13:00", "Check-out by 12:00")));
        hotels.put("H103", new Hotel("H103", "Kathmandu", "Durbar Square Residency", "Basantapur, Kathmandu", "4800", 2,
                "Breakfast and dinner included", "<p>Rooms that look over <b>Basantapur Durbar Square</b>.</p>",
                Arrays.asList("No pets", "No outside food"),
                Arrays.asList("Check-in from 14:00", "Check-out by 11:00", "No refund on cancellation")));
        hotels.put("H201", new Hotel("H201", "Pokhara", "Lakeside Retreat", "Lakeside, Pokhara", "3000", 4,
                "Breakfast included", "<p>On the shore of <b>Phewa Lake</b>, with boats to hire.</p>",
                Arrays.asList("No smoking in rooms"),
                Arrays.asList("Check-in from 12:00", "Check-out by 11:00")));
        hotels.put("H202", new Hotel("H202", "Pokhara", "Sarangkot Sunrise Lodge", "Sarangkot, Pokhara", "1800", 6,
                "Room only", "<p>A hilltop lodge facing the Annapurna range.</p>",
                Arrays.asList("No pets"),
                Arrays.asList("Check-in from 12:00", "Check-out by 10:00")));

        // Alphabetical; the search form preselects the 8th (Kathmandu) and the 12th.
        sectors.add(new Sector("BDP", "Bhadrapur", "7800"));
        sectors.add(new Sector("BWA", "Bhairahawa", "5200"));
        sectors.add(new Sector("BHR", "Bharatpur", "3600"));
        sectors.add(new Sector("BIR", "Biratnagar", "6500"));
        sectors.add(new Sector("DHI", "Dhangadhi", "9800"));
        sectors.add(new Sector("JKR", "Janakpur", "4900"));
        sectors.add(new Sector("JMO", "Jomsom", null));
        sectors.add(new Sector("KTM", "Kathmandu", null));
        sectors.add(new Sector("LUA", "Lukla", null));
        sectors.add(new Sector("KEP", "Nepalgunj", "8200"));
        sectors.add(new Sector("PKR", "Pokhara", "4500"));
        sectors.add(new Sector("RJB", "Rajbiraj", "5600"));
        sectors.add(new Sector("SIF", "Simara", "3400"));
        sectors.add(new Sector("SKH", "Surkhet", "8600"));
        sectors.add(new Sector("TMI", "Tumlingtar", "6100"));
        int number = 601;
        for (Sector sector : sectors) {
            if (sector.adultFare == null) {
                continue;
            }
            addRoutes("U4", number, sector, "07:30", "11:15", true);
            addRoutes("YT", number + 100, sector, "09:45", "14:30", false);
            number += 2;
        }
        String[][] countries = {{"Nepali", "NP"}, {"Indian", "IN"}, {"Chinese", "CN"}, {"American", "US"}, {"British", "GB"}};
        for (int i = 0; i < countries.length; i++) {
            Map<String, Object> nationality = new LinkedHashMap<>();
            nationality.put("id", i + 1);
            nationality.put("nationalityName", countries[i][0]);
            nationality.put("nationalityCode", countries[i][1]);
            nationalities.add(nationality);
        }
    }

    /** A flight out of Kathmandu and its return, both 40 minutes long. */
    private void addRoutes(String airline, int number, Sector sector, String outTime, String backTime, boolean refundable) {
        Route out = new Route(airline, airline + " " + number, "KTM", sector.code, outTime, plus40(outTime), sector.adultFare, refundable);
        Route back = new Route(airline, airline + " " + (number + 1), sector.code, "KTM", backTime, plus40(backTime), sector.adultFare, refundable);
        routes.put(out.flightNo, out);
        routes.put(back.flightNo, back);
    }

    private static String plus40(String time) {
        int minutes = Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3)) + 40;
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    static void register(BankServer server) {
        TravelRoutes travel = new TravelRoutes();
        Bank bank = server.bank();
        server.on("GET", "mbank/bus/routes", request -> CoreRoutes.signedIn(bank, request, (c, r) -> Reply.ok("Routes", PLACES)));
        server.on("GET", "mbank/bus/buses", request -> CoreRoutes.signedIn(bank, request, travel::buses));
        server.on("POST", "mbank/bus/book", request -> CoreRoutes.signedIn(bank, request, travel::bookBus));
        server.on("POST", "mbank/bus/pay", request -> CoreRoutes.signedIn(bank, request, (c, r) -> travel.payBus(bank, c, r)));

        server.on("GET", "mbank/hotel/list", request -> CoreRoutes.signedIn(bank, request, travel::hotelList));
        server.on("GET", "mbank/hotel/detail", request -> CoreRoutes.signedIn(bank, request, travel::hotelDetail));
        server.on("POST", "mbank/hotel/price", request -> CoreRoutes.signedIn(bank, request, travel::hotelPrice));
        server.on("POST", "mbank/hotel/book", request -> CoreRoutes.signedIn(bank, request, travel::bookHotel));
        server.on("POST", "mbank/hotel/pay", request -> CoreRoutes.signedIn(bank, request, (c, r) -> travel.payHotel(bank, c, r)));
        for (Hotel hotel : travel.hotels.values()) {
            for (int n = 1; n <= 2; n++) {
                Reply picture = Reply.png(hotel.image(n).hashCode() & 0x7F7F7F | 0x404040, 144, 48);
                server.on("GET", hotel.image(n), request -> picture);
            }
        }

        server.on("GET", "mbank/airlines/sectors", request -> CoreRoutes.signedIn(bank, request, travel::sectors));
        server.on("GET", "mbank/airlines/nationalities", request -> CoreRoutes.signedIn(bank, request,
                (c, r) -> Reply.ok("Nationalities", travel.nationalities)));
        server.on("POST", "mbank/airlines/availability", request -> CoreRoutes.signedIn(bank, request, travel::availability));
        server.on("POST", "mbank/airlines/reserve", request -> CoreRoutes.signedIn(bank, request, travel::reserve));
        server.on("POST", "mbank/airlines/issueTicket", request -> CoreRoutes.signedIn(bank, request,
                (c, r) -> travel.issueTicket(bank, c, r)));
    }

    private synchronized String nextId(String prefix) {
        return prefix + (next++);
    }

    private static LocalDate day(String text, String what) {
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException | NullPointerException e) {
            throw new Refusal("Invalid " + what);
        }
    }

    private static int number(String text, String what) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new Refusal("Invalid " + what);
        }
    }

    // ---- bus ----

    private synchronized Trip trip(Bus bus, String date) {
        return trips.computeIfAbsent(bus.busNo + "|" + date, key -> {
            Trip trip = new Trip(nextId("T"), bus, date);
            for (char row = 'A'; row <= 'I'; row++) {
                trip.seats.put(row + "1", "no");
                trip.seats.put(row + "2", "no");
                trip.seats.put(row + "-", "na");
                trip.seats.put(row + "3", "no");
                trip.seats.put(row + "4", "no");
            }
            for (int n = 1; n <= 5; n++) {
                trip.seats.put("J" + n, "no");
            }
            // Seats sold at the counter before the app's customers come.
            for (String taken : Arrays.asList("A1", "A2", "B3", "C4", "E1")) {
                trip.seats.put(taken, "yes");
            }
            return trip;
        });
    }

    /** Gives the seats of holds that ran out unpaid back to their trips. */
    private void releaseExpiredHolds() {
        long now = System.currentTimeMillis();
        busBookings.values().removeIf(booking -> {
            if (booking.paid || booking.expiresAt > now) {
                return false;
            }
            booking.seats.forEach(seat -> booking.trip.seats.put(seat, "no"));
            return true;
        });
    }

    private synchronized Reply buses(Customer customer, Request request) {
        String from = request.param("origin");
        String to = request.param("destination");
        String shift = request.param("shift");
        LocalDate date = day(request.param("date"), "date");
        if (!PLACES.contains(from) || !PLACES.contains(to) || from.equals(to)) {
            return Reply.fail("Please choose two different places");
        }
        if (date.isBefore(LocalDate.now())) {
            return Reply.fail("Please choose today or a later date");
        }
        releaseExpiredHolds();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Bus bus : buses) {
            if (bus.from.equals(from) && bus.to.equals(to) && bus.shift.equalsIgnoreCase(shift)) {
                found.add(busDetails(trip(bus, date.toString())));
            }
        }
        if (found.isEmpty()) {
            return Reply.fail("No " + shift + " buses from " + from + " to " + to + " on " + date);
        }
        return Reply.ok("Buses", found);
    }

    private static Map<String, Object> busDetails(Trip trip) {
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("id", trip.id);
        details.put("busNo", trip.bus.busNo);
        details.put("operator", trip.bus.operator);
        details.put("busType", trip.bus.busType);
        details.put("tripHashcode", Integer.toHexString((trip.id + trip.bus.busNo).hashCode()));
        details.put("multiPrice", false);
        details.put("ticketPrice", trip.bus.fare);
        details.put("noOfColumn", 5);
        List<Map<String, String>> layout = new ArrayList<>();
        trip.seats.forEach((name, status) -> {
            Map<String, String> seat = new LinkedHashMap<>();
            seat.put("displayName", status.equals("na") ? "na" : name);
            seat.put("bookingStatus", status);
            layout.add(seat);
        });
        details.put("seatLayout", layout);
        details.put("amenities", trip.bus.amenities);
        details.put("date", trip.date);
        details.put("dateEn", trip.date);
        details.put("lockStatus", false);
        details.put("status", 1);
        details.put("departureTime", trip.bus.departureTime);
        return details;
    }

    /** Holds the chosen seats of a trip for the customer, at the fare the customer was shown. */
    private synchronized Reply bookBus(Customer customer, Request request) {
        releaseExpiredHolds();
        JsonObject body = request.body();
        Trip trip = trips.values().stream().filter(candidate -> candidate.id.equals(text(body, "busId")))
                .findFirst().orElse(null);
        if (trip == null) {
            return Reply.fail("Bus not found. Please search again.");
        }
        List<String> seats = new ArrayList<>();
        if (body.has("seats")) {
            body.getAsJsonArray("seats").forEach(seat -> seats.add(seat.getAsString()));
        }
        if (seats.isEmpty() || seats.size() > 6) {
            return Reply.fail("Please choose one to six seats");
        }
        if (request.param("ticketPrice") == null || Bank.amount(request.param("ticketPrice")).compareTo(trip.bus.fare) != 0) {
            return Reply.fail("The fare has changed. Please search again.");
        }
        for (String seat : seats) {
            if (!"no".equals(trip.seats.get(seat))) {
                return Reply.fail("Seat " + seat + " is no longer free");
            }
        }
        seats.forEach(seat -> trip.seats.put(seat, "yes"));
        BusBooking booking = new BusBooking(nextId("BS"), customer, trip, seats,
                boardingPoints.getOrDefault(trip.bus.from, List.of(trip.bus.from + " Bus Park")));
        busBookings.put(booking.ticketId, booking);
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("ticketSrlNo", booking.ticketId);
        details.put("bookingHashValue", booking.hash);
        details.put("boardingPoints", booking.boardingPoints);
        details.put("timeout", String.valueOf(HOLD_SECONDS));
        return Reply.ok("Seats held", details);
    }

    /** Pays for held seats: the amount sent is the fare of one seat, the debit is fare x seats. */
    private Reply payBus(Bank bank, Customer customer, Request request) {
        bank.checkMpin(customer, request.header("mpin"));
        JsonObject body = request.body();
        synchronized (this) {
            releaseExpiredHolds();
            BusBooking booking = busBookings.get(text(body, "ticketId"));
            if (booking == null || booking.customer != customer) {
                return Reply.fail("Your seat hold has expired. Please book again.");
            }
            if (booking.paid) {
                return Reply.fail("This ticket is already paid for");
            }
            if (!booking.hash.equals(text(body, "bookingHashValue"))) {
                return Reply.fail("Invalid booking");
            }
            if (!booking.boardingPoints.contains(text(body, "boardingPoint"))) {
                return Reply.fail("Please choose a boarding point of this bus");
            }
            if (Bank.amount(text(body, "amount")).compareTo(booking.trip.bus.fare) != 0) {
                return Reply.fail("The amount does not match the fare");
            }
            Bus bus = booking.trip.bus;
            String seats = String.join(", ", booking.seats);
            Transaction transaction = bank.pay(customer, text(body, "accountNo"),
                    bus.fare.multiply(BigDecimal.valueOf(booking.seats.size())).toPlainString(), "bus_sewa",
                    booking.ticketId, bus.operator + " " + bus.from + "-" + bus.to + " " + booking.trip.date + " seats " + seats);
            booking.paid = true;
            Map<String, Object> details = new LinkedHashMap<>();
            details.put("transactionIdentifier", transaction.id);
            return Reply.ok("Ticket " + booking.ticketId + " is booked: " + bus.operator + ", " + bus.from + " to "
                    + bus.to + " on " + booking.trip.date + " at " + bus.departureTime + ", seats " + seats, details);
        }
    }

    private static String text(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    // ---- hotels ----

    private synchronized Reply hotelList(Customer customer, Request request) {
        String city = request.param("city");
        LocalDate checkIn = day(request.param("checkIn"), "check-in date");
        LocalDate checkOut = day(request.param("checkOut"), "check-out date");
        int rooms = number(request.param("numOfRoom"), "number of rooms");
        int adults = number(request.param("numOfAdult"), "number of adults");
        int children = number(request.param("numOfChild"), "number of children");
        if (checkIn.isBefore(LocalDate.now())) {
            return Reply.fail("Check-in can't be in the past");
        }
        if (!checkOut.isAfter(checkIn)) {
            return Reply.fail("Check-out must be at least a day after check-in");
        }
        if (rooms < 1 || adults < rooms || adults > rooms * 3) {
            return Reply.fail("Each room takes one to three adults");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        String host = "http://" + request.header("Host") + "/";
        for (Hotel hotel : hotels.values()) {
            if (hotel.city.equalsIgnoreCase(city) && hotel.freeRooms >= rooms) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", hotel.id);
                row.put("name", hotel.name);
                row.put("address", hotel.address);
                row.put("images", Arrays.asList(host + hotel.image(1), host + hotel.image(2)));
                row.put("rooms", List.of(Map.of("ratePerNight", hotel.rate)));
                row.put("restrictions", hotel.restrictions);
                row.put("mealPlan", hotel.mealPlan);
                found.add(row);
            }
        }
        if (found.isEmpty()) {
            return Reply.fail("No hotel in " + city + " has " + rooms + " free room(s)");
        }
        Stay stay = new Stay(nextId("S"), customer, city, checkIn, checkOut, rooms, adults, children);
        stays.put(stay.sessionId, stay);
        latestStay.put(customer, stay);
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("sessionId", stay.sessionId);
        details.put("hotels", found);
        return Reply.ok("Hotels", details);
    }

    private Hotel hotel(String id) {
        Hotel hotel = id == null ? null : hotels.get(id);
        if (hotel == null) {
            throw new Refusal("Hotel not found");
        }
        return hotel;
    }

    private synchronized Reply hotelDetail(Customer customer, Request request) {
        Hotel hotel = hotel(request.param("hotelId"));
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("description", hotel.description);
        details.put("extraInfo", Map.of("policies", hotel.policies));
        return Reply.ok("Hotel", details);
    }

    private static BigDecimal price(Hotel hotel, int rooms, Stay stay) {
        return hotel.rate.multiply(BigDecimal.valueOf((long) rooms * stay.nights()));
    }

    /** The price of the customer's latest search's stay in the hotel. */
    private synchronized Reply hotelPrice(Customer customer, Request request) {
        Stay stay = latestStay.get(customer);
        if (stay == null) {
            return Reply.fail("Please search hotels first");
        }
        Hotel hotel = hotel(request.param("hotelId"));
        int rooms = number(request.param("roomNo"), "number of rooms");
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("totalAmount", price(hotel, rooms, stay));
        details.put("noOfNights", stay.nights());
        return Reply.ok("Price", details);
    }

    /**
     * Holds the rooms of the search (sent as "content") at the price the customer was shown. The
     * app also sends its mPIN and account; holding rooms takes no money, so neither is read here.
     */
    private synchronized Reply bookHotel(Customer customer, Request request) {
        Stay stay = stays.get(request.param("content"));
        if (stay == null || stay.customer != customer) {
            return Reply.fail("Your search has expired. Please search again.");
        }
        Hotel hotel = hotel(request.param("hotelId"));
        int rooms = number(request.param("roomNo"), "number of rooms");
        BigDecimal total = price(hotel, rooms, stay);
        if (Bank.amount(request.param("totalAmount")).compareTo(total) != 0) {
            return Reply.fail("The price has changed. Please get the price again.");
        }
        if (hotel.freeRooms < rooms) {
            return Reply.fail("Not enough free rooms left at " + hotel.name);
        }
        hotel.freeRooms -= rooms;
        HotelBooking booking = new HotelBooking(nextId("HB"), stay, hotel, rooms, total, request.param("username"),
                request.param("email"), request.param("mobile"));
        hotelBookings.add(booking);
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("totalAmount", total);
        details.put("bookingId", booking.bookingId);
        details.put("noOfGuests", stay.adults + stay.children);
        return Reply.ok("Rooms held", details);
    }

    /**
     * Pays the held booking of a search. The app sends the search under "content", the hotel
     * under "email", the account under "username" and the mPIN under "mobileNo".
     */
    private Reply payHotel(Bank bank, Customer customer, Request request) {
        bank.checkMpin(customer, request.param("mobileNo"));
        synchronized (this) {
            HotelBooking booking = null;
            for (HotelBooking candidate : hotelBookings) {
                if (!candidate.paid && candidate.stay.customer == customer
                        && candidate.stay.sessionId.equals(request.param("content"))
                        && candidate.hotel.id.equals(request.param("email"))) {
                    booking = candidate;
                }
            }
            if (booking == null) {
                return Reply.fail("No held booking to pay for");
            }
            if (Bank.amount(request.param("amount")).compareTo(booking.total) != 0) {
                return Reply.fail("The amount does not match the booking");
            }
            Transaction transaction = bank.pay(customer, request.param("username"), booking.total.toPlainString(),
                    "hotel_booking", booking.bookingId, booking.hotel.name + " " + booking.stay.checkIn + " to " + booking.stay.checkOut);
            booking.paid = true;
            Map<String, Object> details = new LinkedHashMap<>();
            details.put("transactionIdentifier", transaction.id);
            details.put("bookingId", booking.bookingId);
            return Reply.ok("Booking " + booking.bookingId + " at " + booking.hotel.name + " is paid", details);
        }
    }

    // ---- airlines ----

    private Reply sectors(Customer customer, Request request) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Sector sector : sectors) {
            list.add(Map.of("sectorCode", sector.code, "sectorName", sector.name));
        }
        return Reply.ok("Sectors", list);
    }

    private static String flightId(Route route, LocalDate date) {
        return route.flightNo.replace(' ', '-') + "_" + date;
    }

    private static BigDecimal childFare(Route route) {
        return route.adultFare.multiply(new BigDecimal("0.75"));
    }

    private static BigDecimal infantFare(Route route) {
        return route.adultFare.multiply(new BigDecimal("0.10"));
    }

    /** What the travellers pay on the flight: their fares plus fuel surcharge and tax for each. */
    private static BigDecimal total(Route route, int adults, int children, int infants) {
        return route.adultFare.multiply(BigDecimal.valueOf(adults))
                .add(childFare(route).multiply(BigDecimal.valueOf(children)))
                .add(infantFare(route).multiply(BigDecimal.valueOf(infants)))
                .add(FUEL_SURCHARGE.add(TAX).multiply(BigDecimal.valueOf(adults + children + infants)));
    }

    private List<Map<String, Object>> flights(String from, String to, LocalDate date, int adults, int children) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Route route : routes.values()) {
            String id = flightId(route, date);
            if (route.from.equals(from) && route.to.equals(to) && freeSeats.getOrDefault(id, FLIGHT_SEATS) >= adults + children) {
                BigDecimal total = total(route, adults, children, 0);
                double cashBack = total.multiply(CASHBACK_RATE).doubleValue();
                Map<String, Object> flight = new LinkedHashMap<>();
                flight.put("flightId", id);
                flight.put("airline", route.airline);
                flight.put("flightNo", route.flightNo);
                flight.put("departure", route.from);
                flight.put("arrival", route.to);
                flight.put("flightDate", date.toString());
                flight.put("departureTime", route.departureTime);
                flight.put("arrivalTime", route.arrivalTime);
                flight.put("currency", "NPR");
                flight.put("totalAmount", total.doubleValue());
                flight.put("cashBack", cashBack);
                flight.put("totalCashBack", cashBack);
                flight.put("refundable", route.refundable ? "T" : "F");
                flight.put("flightClassCode", "Y");
                flight.put("freeBaggage", "20 KG");
                flight.put("adult", String.valueOf(adults));
                flight.put("child", String.valueOf(children));
                flight.put("infant", "0");
                flight.put("adultFare", route.adultFare.toPlainString());
                flight.put("childFare", childFare(route).toPlainString());
                flight.put("infantFare", infantFare(route).toPlainString());
                flight.put("fuelSurcharge", FUEL_SURCHARGE.toPlainString());
                flight.put("tax", TAX.toPlainString());
                list.add(flight);
            }
        }
        return list;
    }

    private Sector sector(String code) {
        for (Sector sector : sectors) {
            if (sector.code.equals(code)) {
                return sector;
            }
        }
        throw new Refusal("Unknown sector " + code);
    }

    private synchronized Reply availability(Customer customer, Request request) {
        Sector from = sector(request.param("from"));
        Sector to = sector(request.param("to"));
        boolean roundTrip = "R".equals(request.param("flightType"));
        LocalDate departure = day(request.param("departureDate"), "departure date");
        LocalDate back = roundTrip ? day(request.param("returnDate"), "return date") : null;
        int adults = number(request.param("adult"), "number of adults");
        int children = number(request.param("child"), "number of children");
        if (from == to) {
            return Reply.fail("Please choose two different sectors");
        }
        if (departure.isBefore(LocalDate.now()) || (back != null && back.isBefore(departure))) {
            return Reply.fail("Please choose a later date");
        }
        if (adults < 1 || adults + children > 9) {
            return Reply.fail("One to nine travellers, at least one adult, can fly on one booking");
        }
        if (request.param("nationality") == null) {
            return Reply.fail("Please choose nationality");
        }
        List<Map<String, Object>> outbound = flights(from.code, to.code, departure, adults, children);
        List<Map<String, Object>> inbound = back == null ? null : flights(to.code, from.code, back, adults, children);
        if (outbound.isEmpty() || (inbound != null && inbound.isEmpty())) {
            return Reply.fail("No flights with " + (adults + children) + " free seat(s) between " + from.name + " and " + to.name);
        }
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("outbound", Map.of("flights", outbound));
        if (inbound != null) {
            details.put("inbound", Map.of("flights", inbound));
        }
        return Reply.ok("Flights", details);
    }

    /** Holds a seat on each flight for each passenger, priced for the passengers' adults and children. */
    private synchronized Reply reserve(Customer customer, Request request) {
        JsonObject body = request.body();
        List<String> flightIds = new ArrayList<>();
        flightIds.add(text(body, "departureFlightId"));
        if ("R".equals(text(body, "flightType"))) {
            flightIds.add(text(body, "returnFlightId"));
        }
        JsonArray passengers = body.has("passengers") ? body.getAsJsonArray("passengers") : new JsonArray();
        int adults = 0;
        List<String> names = new ArrayList<>();
        for (JsonElement element : passengers) {
            JsonObject passenger = element.getAsJsonObject();
            if ("Adult".equals(text(passenger, "seatFor"))) {
                adults++;
            }
            names.add(text(passenger, "title") + " " + text(passenger, "firstName") + " " + text(passenger, "lastName"));
        }
        int children = names.size() - adults;
        if (adults < 1) {
            return Reply.fail("At least one adult must travel");
        }
        BigDecimal total = BigDecimal.ZERO;
        for (String flightId : flightIds) {
            Route route = flightId == null ? null : routes.get(flightId.substring(0, flightId.indexOf('_')).replace('-', ' '));
            if (route == null) {
                return Reply.fail("Flight not found. Please search again.");
            }
            if (freeSeats.getOrDefault(flightId, FLIGHT_SEATS) < names.size()) {
                return Reply.fail("Flight " + route.flightNo + " has no " + names.size() + " free seats left");
            }
            total = total.add(total(route, adults, children, 0));
        }
        flightIds.forEach(id -> freeSeats.put(id, freeSeats.getOrDefault(id, FLIGHT_SEATS) - names.size()));
        Reservation reservation = new Reservation(nextId("R"), customer, flightIds, names, total);
        reservations.put(reservation.id, reservation);
        return Reply.ok("Seats reserved", Map.of("airlineId", reservation.id));
    }

    private Reply issueTicket(Bank bank, Customer customer, Request request) {
        bank.checkMpin(customer, request.param("mpin"));
        synchronized (this) {
            Reservation reservation = reservations.get(request.param("airlineId"));
            if (reservation == null || reservation.customer != customer) {
                return Reply.fail("Reservation not found");
            }
            if (reservation.pnr != null) {
                return Reply.fail("The tickets of this reservation are already issued");
            }
            String pnr = "PNR" + reservation.id.substring(1);
            Transaction transaction = bank.pay(customer, request.param("accountNumber"), reservation.total.toPlainString(),
                    request.param("serviceIdentifier"), pnr, "Flights " + String.join(", ", reservation.flightIds));
            reservation.pnr = pnr;
            List<Map<String, String>> tickets = new ArrayList<>();
            for (int i = 0; i < reservation.passengers.size(); i++) {
                tickets.add(Map.of("passengerName", reservation.passengers.get(i),
                        "ticketNo", "TK" + transaction.id.substring(3) + String.format("%02d", i + 1)));
            }
            Map<String, Object> details = new LinkedHashMap<>();
            details.put("pnrNo", pnr);
            details.put("tickets", tickets);
            details.put("amount", reservation.total.toPlainString());
            details.put("transactionIdentifier", transaction.id);
            return Reply.ok("Your tickets are issued. PNR " + pnr, details);
        }
    }
}
