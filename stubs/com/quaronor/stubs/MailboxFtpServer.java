package com.quaronor.stubs;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the mailbox FTP server of the invoice mailbox facility (Config.MAILBOX_SERVER, port 1027).
 * Each mailbox is a folder mailbox/&lt;mailbox id&gt;/ of the work folder: the file .password holds its password,
 * each other file is a batch named &lt;batch number&gt;.&lt;batch id&gt; (e.g. 6451.elecinvc). LIST gives one
 * line a batch in the format MailBoxFile.parse reads (flags+protocol, batch type, originator, batch number,
 * size, time in 3 tokens, batch id; flag 4 is T once the batch was transmitted); RETR "$$ bid=&lt;id&gt;" sends
 * all batches of a batch id, RETR "$$ bid=#&lt;number&gt;" one batch. The file .transmitted lists the batches sent.
 * Data connections: PORT (active) and PASV.
 */
public class MailboxFtpServer implements Runnable {

    private final File root;
    private final ServerSocket server;

    public MailboxFtpServer(File work, String host, int port) throws IOException {
        root = new File(work, "mailbox");
        root.mkdirs();
        server = new ServerSocket();
        server.bind(new InetSocketAddress(InetAddress.getByName(host), port));
        Thread t = new Thread(this, "mailbox-ftp");
        t.setDaemon(true);
        t.start();
    }

    public void stop() throws IOException {
        server.close();
    }

    public void run() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> session(s), "mailbox-ftp-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** The folder of a mailbox when the password is its password, else null */
    public static File login(File mailboxRoot, String id, String password) throws IOException {
        File dir = new File(mailboxRoot, id == null ? "" : id);
        File pw = new File(dir, ".password");
        if (id == null || id.isEmpty() || id.contains("..") || !pw.isFile()) {
            return null;
        }
        return Files.readString(pw.toPath()).trim().equals(password) ? dir : null;
    }

    /** The batches of a mailbox, oldest first */
    public static File[] batches(File dir) {
        File[] files = dir.listFiles(f -> f.isFile() && !f.getName().startsWith(".") && f.getName().indexOf('.') > 0);
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
        return files;
    }

    public static String batchNumber(File batch) {
        return batch.getName().substring(0, batch.getName().indexOf('.'));
    }

    public static String batchId(File batch) {
        return batch.getName().substring(batch.getName().indexOf('.') + 1);
    }

    public static boolean isTransmitted(File batch) throws IOException {
        File list = new File(batch.getParentFile(), ".transmitted");
        return list.isFile() && Files.readAllLines(list.toPath()).contains(batch.getName());
    }

    public static void markTransmitted(File batch) throws IOException {
        if (!isTransmitted(batch)) {
            Files.writeString(new File(batch.getParentFile(), ".transmitted").toPath(), batch.getName() + "\n",
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
    }

    /** The batches a "$$ bid=" selector names: "#number" one batch, otherwise all of that batch id */
    public static List<File> select(File dir, String selector) {
        List<File> result = new ArrayList<>();
        for (File b : batches(dir)) {
            if (selector.startsWith("#") ? batchNumber(b).equals(selector.substring(1)) : batchId(b).equalsIgnoreCase(selector)) {
                result.add(b);
            }
        }
        return result;
    }

    private static String listing(File b) throws IOException {
        String flags = "-AR" + (isTransmitted(b) ? "T" : "-") + "------";
        String time = new SimpleDateFormat("MMM dd HH:mm", Locale.ENGLISH).format(new Date(b.lastModified()));
        return flags + "FTP ASC ALMHOST " + batchNumber(b) + " " + b.length() + " " + time + " " + batchId(b);
    }

    private void session(Socket s) {
        File mailbox = null;
        String user = null;
        InetSocketAddress active = null;
        ServerSocket passive = null;
        try (s; BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
             PrintWriter out = new PrintWriter(s.getOutputStream(), true)) {
            reply(out, "220 Mailbox ready");
            String line;
            while ((line = in.readLine()) != null) {
                int sp = line.indexOf(' ');
                String cmd = (sp < 0 ? line : line.substring(0, sp)).toUpperCase(Locale.ROOT);
                String arg = sp < 0 ? "" : line.substring(sp + 1).trim();
                if (cmd.equals("USER")) {
                    user = arg;
                    mailbox = null;
                    reply(out, "331 Password required for " + user);
                } else if (cmd.equals("PASS")) {
                    mailbox = login(root, user, arg);
                    reply(out, mailbox != null ? "230 User " + user + " logged in" : "530 Login incorrect");
                } else if (cmd.equals("QUIT")) {
                    reply(out, "221 Goodbye");
                    return;
                } else if (cmd.equals("SYST")) {
                    reply(out, "215 UNIX Type: L8");
                } else if (cmd.equals("TYPE") || cmd.equals("MODE") || cmd.equals("STRU") || cmd.equals("NOOP")) {
                    // TYPE, MODE and STRU are acknowledged but change nothing: batches always go
                    // out byte for byte as stored, whereas a standard FTP server converts line
                    // endings to CRLF under TYPE A.
                    reply(out, "200 OK");
                } else if (cmd.equals("PWD")) {
                    // PWD always answers "/" and CWD falls through to 502, unlike a standard FTP
                    // server, which keeps a working directory for each session.
                    reply(out, "257 \"/\"");
                } else if (cmd.equals("PORT")) {
                    String[] p = arg.split(",");
                    active = new InetSocketAddress(p[0] + "." + p[1] + "." + p[2] + "." + p[3],
                            Integer.parseInt(p[4]) * 256 + Integer.parseInt(p[5]));
                    passive = null;
                    reply(out, "200 PORT command successful");
                } else if (cmd.equals("PASV")) {
                    passive = new ServerSocket(0, 1, s.getLocalAddress());
                    active = null;
                    int port = passive.getLocalPort();
                    reply(out, "227 Entering Passive Mode (" + s.getLocalAddress().getHostAddress().replace('.', ',') + ","
                            + (port / 256) + "," + (port % 256) + ")");
                } else if (mailbox == null && (cmd.equals("LIST") || cmd.equals("NLST") || cmd.equals("RETR"))) {
                    reply(out, "530 Not logged in");
                } else if (cmd.equals("LIST") || cmd.equals("NLST")) {
                    // Any argument of LIST or NLST is ignored and the whole mailbox is listed,
                    // whereas standard FTP lists the path the argument names.
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    for (File b : batches(mailbox)) {
                        data.write(((cmd.equals("LIST") ? listing(b) : b.getName()) + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    }
                    send(out, s, active, passive, data.toByteArray());
                    passive = null;
                } else if (cmd.equals("RETR")) {
                    String name = arg.replace("\"", "").trim();
                    List<File> batches = name.startsWith("$$") && name.contains("bid=")
                            ? select(mailbox, name.substring(name.indexOf("bid=") + 4).trim()) : new ArrayList<>();
                    if (batches.isEmpty()) {
                        reply(out, "550 " + name + ": no such batch");
                        continue;
                    }
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    for (File b : batches) {
                        data.write(Files.readAllBytes(b.toPath()));
                    }
                    send(out, s, active, passive, data.toByteArray());
                    passive = null;
                    for (File b : batches) {
                        markTransmitted(b);
                    }
                } else {
                    reply(out, "502 " + cmd + " not implemented");
                }
            }
        } catch (IOException e) {
            System.err.println("Mailbox FTP session ended: " + e);
        }
    }

    private static void send(PrintWriter out, Socket control, InetSocketAddress active, ServerSocket passive, byte[] data) throws IOException {
        if (active == null && passive == null) {
            reply(out, "425 Use PORT or PASV first");
            return;
        }
        reply(out, "150 Opening data connection");
        try (Socket d = passive != null ? passive.accept() : new Socket(active.getAddress(), active.getPort(), control.getLocalAddress(), 0);
             OutputStream o = d.getOutputStream()) {
            o.write(data);
        } finally {
            if (passive != null) {
                passive.close();
            }
        }
        reply(out, "226 Transfer complete");
    }

    private static void reply(PrintWriter out, String text) {
        out.print(text + "\r\n");
        out.flush();
    }
}
