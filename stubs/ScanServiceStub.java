/*
 * A daemon acceptor thread starts one daemon session thread per connection, so only main's join on
 * its own thread keeps the process alive. Each session reads fixed-size little-endian packages
 * until the client closes, answering nothing for types other than 0, and every search or scan
 * opens its own JDBC connection.
 */
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the scanning service: the native program that finds the printers on the network,
 * scans them and fills the database, and that the backend asks over a socket to look up an address
 * or to scan now. This is a plain stand-in, no part of the product: its network is the data file
 * stubs/network.csv (address, brand, model, serial number, connection type 0 network / 1 USB), and
 * it does only what the backend asks of it (clientsocket/ClientSocket and Communication):
 * <ul>
 * <li>it listens on 127.0.0.1 at the port= of install/service.ini;</li>
 * <li>a connection opens with the client's 4-byte id, then come packages of int32 type, int32
 * client id and a 15-byte name (little-endian, space-padded); a search (type 3) carries 15 more
 * bytes, the address;</li>
 * <li>search: a printer of the data file at that address is written into tab_printer_temp
 * (nMonitor 1 when its serial number is already registered); nothing when none is there;</li>
 * <li>scan now (type 0): a finished scan is recorded in tab_monitor_mission, and one type-15
 * package answers it: int32 15, int32 client id, 15-byte name, int32 response code {@link #DONE}.</li>
 * </ul>
 * Database: PIPME_DB_URL (default jdbc:mariadb://127.0.0.1:3306/pipme), PIPME_DB_USER (root),
 * PIPME_DB_PASSWORD (empty), as the backend. Start it from the repository root (README,
 * "Stand-ins"); its one argument, the repository root, defaults to the working directory.
 */
public class ScanServiceStub {

    /** Response code of the type-15 answer: the scan ran. */
    static final int DONE = 1;

    public static void main(String[] args) throws Exception {
        start(Paths.get(args.length > 0 ? args[0] : "."));
        Thread.currentThread().join();
    }

    /**
     * Listens on the port of root/install/service.ini with the network of root/stubs/network.csv;
     * closing the returned socket stops it.
     */
    public static ServerSocket start(Path root) throws IOException {
        int port = 0;
        for (String line : Files.readAllLines(root.resolve("install/service.ini"))) {
            if (line.contains("port=")) {
                port = Integer.parseInt(line.replace("port=", "").trim());
                break;
            }
        }
        Map<String, String[]> network = new HashMap<>();
        List<String> rows = Files.readAllLines(root.resolve("stubs/network.csv"));
        for (String row : rows.subList(1, rows.size())) {
            String[] printer = row.split(",");
            network.put(printer[0].trim(), printer);
        }
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        System.out.println("scanning service stand-in on 127.0.0.1:" + port + ", " + network.size() + " printers");
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread session = new Thread(() -> serve(socket, network));
                    session.setDaemon(true);
                    session.start();
                } catch (IOException e) {
                    // closed
                }
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    static void serve(Socket socket, Map<String, String[]> network) {
        try (socket; DataInputStream in = new DataInputStream(socket.getInputStream())) {
            in.readFully(new byte[4]);
            byte[] head = new byte[23];
            while (true) {
                in.readFully(head);
                ByteBuffer buffer = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                int type = buffer.getInt();
                int client = buffer.getInt();
                if (type == 3) {
                    byte[] address = new byte[15];
                    in.readFully(address);
                    search(new String(address, StandardCharsets.US_ASCII).trim(), network);
                } else if (type == 0) {
                    scan();
                    socket.getOutputStream().write(ByteBuffer.allocate(27).order(ByteOrder.LITTLE_ENDIAN)
                            .putInt(15).putInt(client)
                            .put(String.format("%-15s", "ScanService").getBytes(StandardCharsets.US_ASCII))
                            .putInt(DONE).array());
                }
            }
        } catch (EOFException | SocketException e) {
            // the client closed the connection
        } catch (IOException | SQLException e) {
            e.printStackTrace();
        }
    }

    static void search(String address, Map<String, String[]> network) throws SQLException {
        String[] printer = network.get(address);
        System.out.println("search " + address + (printer == null ? ": none" : ": " + String.join(" ", printer)));
        if (printer == null) {
            return;
        }
        try (Connection db = db();
             PreparedStatement registered = db.prepareStatement("SELECT COUNT(*) FROM tab_printer_baseinfo WHERE strPrinterSN = ?")) {
            registered.setString(1, printer[3]);
            ResultSet count = registered.executeQuery();
            count.next();
            update(db, "DELETE FROM tab_printer_temp WHERE strIPAddress = ?", address);
            update(db, "INSERT INTO tab_printer_temp (PrinterModel, strIPAddress, strPBrand, strPSN, nPrinterType, nMonitor)"
                    + " VALUES (?, ?, ?, ?, ?, ?)", printer[2], address, printer[1], printer[3],
                    Integer.parseInt(printer[4].trim()), count.getInt(1) > 0 ? 1 : 0);
        }
    }

    static void scan() throws SQLException {
        System.out.println("scan");
        try (Connection db = db()) {
            update(db, "INSERT INTO tab_monitor_mission (strUUID, strMissonUUID, strMissonStartTime, strMissonEndTime)"
                    + " VALUES (?, ?, NOW(), NOW())", UUID.randomUUID().toString(), UUID.randomUUID().toString());
        }
    }

    static Connection db() throws SQLException {
        return DriverManager.getConnection(env("PIPME_DB_URL", "jdbc:mariadb://127.0.0.1:3306/pipme"),
                env("PIPME_DB_USER", "root"), env("PIPME_DB_PASSWORD", ""));
    }

    static String env(String name, String value) {
        return System.getenv().getOrDefault(name, value);
    }

    static void update(Connection db, String sql, Object... values) throws SQLException {
        try (PreparedStatement statement = db.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            statement.executeUpdate();
        }
    }
}
