/*
 * Stand-in for the transaction proxy that the MIDlet talks to: a small HTTP server on localhost
 * (port 8080 unless another is given) at /virtualline/httpchannel.x, speaking the binary protocol
 * of ar.com.fendemex.wsproxyclient.Client. The shop, its operators, services, providers, products
 * and promotions come from seed.txt beside this file; sales, cancellations and payments change
 * that state in memory only.
 */
package proxy;

import ar.com.fendemex.SHA;
import ar.com.fendemex.ws.request.AngrasEncryptationManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProxyServer implements HttpHandler {

    public static final String PATH = "/virtualline/httpchannel.x";
    private static final String OK = "OK";
    private static final String SUPERV = "SUPERV";
    private static final long PRECIO_ABIERTO = 99999999999L;
    private static final Pattern TAG = Pattern.compile("<([A-Za-z_\\-]+)>([^<]*)</\\1>");

    private final HttpServer server;
    private final Random random = new Random();
    private String[] shop;
    private long saldo;
    private long comisiones;
    private final Map<String, Operador> operadores = new LinkedHashMap<String, Operador>();
    private final List<String[]> servicios = new ArrayList<String[]>();
    private final Map<String, String> proveedores = new LinkedHashMap<String, String>();
    private final Map<String, Producto> productos = new LinkedHashMap<String, Producto>();
    private final List<String[]> promos = new ArrayList<String[]>();
    private final List<Txn> txns = new ArrayList<Txn>();
    private final List<Linea> lineas = new ArrayList<Linea>();
    private int nextTxnId = 1001;
    private int nextOperadorId = 1;

    static class Operador {
        String id, usuario, nombre, clave;
    }

    static class Producto {
        String codigo, nombre, servicio, proveedor;
        long precio;
        double comision;
    }

    static class Txn {
        int id;
        String operador, telefono, estado = OK;
        Producto producto;
        long monto, comision;
        Date time = new Date();
    }

    static class Linea {
        Date fecha = new Date();
        String texto;
        long monto;

        Linea(String texto, long monto) {
            this.texto = texto;
            this.monto = monto;
        }
    }

    /** A refusal of the proxy: resultado not 0 with its detalle. */
    static class Refused extends Exception {
        final int rc;

        Refused(int rc, String detalle) {
            super(detalle);
            this.rc = rc;
        }
    }

    public ProxyServer(int port) throws IOException {
        loadSeed();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new ProxyServer(port).start();
        System.out.println("Transaction proxy stand-in listening on http://localhost:" + port + PATH);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void loadSeed() throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(
                ProxyServer.class.getResourceAsStream("seed.txt"), "UTF-8"));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.trim().length() == 0 || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|");
            String kind = f[0];
            if (kind.equals("shop")) {
                shop = f;
                saldo = Long.parseLong(f[9]);
                comisiones = Long.parseLong(f[10]);
            } else if (kind.equals("operador")) {
                addOperador(f[1], f[2], f[3], f[4]);
            } else if (kind.equals("servicio")) {
                servicios.add(new String[]{f[1], f[2]});
            } else if (kind.equals("proveedor")) {
                proveedores.put(f[1], f[2]);
            } else if (kind.equals("producto")) {
                Producto p = new Producto();
                p.codigo = f[1];
                p.nombre = f[2];
                p.servicio = f[3];
                p.proveedor = f[4];
                p.precio = Long.parseLong(f[5]);
                p.comision = Double.parseDouble(f[6]);
                productos.put(p.codigo, p);
            } else if (kind.equals("promo")) {
                promos.add(new String[]{f[1], f[2], f[3]});
            }
        }
        in.close();
    }

    private void addOperador(String id, String usuario, String nombre, String clave) {
        Operador o = new Operador();
        o.id = id;
        o.usuario = usuario;
        o.nombre = nombre;
        o.clave = clave;
        operadores.put(usuario, o);
        nextOperadorId = Math.max(nextOperadorId, Integer.parseInt(id) + 1);
    }

    public void handle(HttpExchange exchange) throws IOException {
        DataInputStream in = new DataInputStream(exchange.getRequestBody());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        in.readShort();
        int method = in.readInt();
        String xml = in.readShort() == 112 ? in.readUTF() : "";
        String answer = answer(method, fields(xml));
        if (answer == null) {
            out.writeShort(0);
            out.writeUTF("Metodo no soportado: " + method);
        } else {
            out.writeShort(1);
            out.writeShort(112);
            out.writeUTF(answer);
        }
        out.flush();
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.size());
        OutputStream body = exchange.getResponseBody();
        bytes.writeTo(body);
        body.close();
    }

    private static Map<String, String> fields(String xml) {
        Map<String, String> map = new HashMap<String, String>();
        Matcher m = TAG.matcher(xml);
        while (m.find()) {
            map.put(m.group(1), m.group(2));
        }
        return map;
    }

    synchronized String answer(int method, Map<String, String> req) {
        try {
            Operador op = authenticate(req);
            switch (method) {
                case 24: return iniciar(op);
                case 2: return end(saldos(msg(0, "Consulta realizada")));
                case 3: return recarga(op, req);
                case 30: return pin(op, req);
                case 34: return directv(op, req);
                case 10: return modificarOperador(op, req);
                case 21: return anularTxn(req);
                case 11: return pagoComisiones(op, req);
                case 32: return agregarOperador(op, req);
                case 33: return cambiarPasswordOp(op, req);
                case 9: return eliminarOperador(op, req);
                case 13: return consultaTxn(op, req);
                case 14: return consultaTxns(op, req);
                case 22: return consultaVentas(req);
                case 28: return promociones();
                case 15: return infoTerminal();
                case 23: return cuentaCorriente(op, req);
                case 12: return consultaTotales(op, req);
                case 29: return consultaGanancias(op, req);
                default: return null;
            }
        } catch (Refused e) {
            return end(msg(e.rc, e.getMessage()));
        }
    }

    /** The operator whose clave is the seeded password as AngrasEncryptationManager sends it. */
    private Operador authenticate(Map<String, String> req) throws Refused {
        Operador op = operadores.get(req.get("operador"));
        if (op == null || !shop[1].equals(req.get("pdv")) || !clave(op.clave, req.get("seed")).equals(req.get("clave"))) {
            throw new Refused(2, "Usuario o clave incorrectos");
        }
        return op;
    }

    private static String clave(String password, String seed) {
        String hash = hash(password);
        return seed == null ? hash : AngrasEncryptationManager.angrasEncrypt(hash, seed, false);
    }

    private static String hash(String password) {
        try {
            return SHA.getEncoded(password).toUpperCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void supervisor(Operador op) throws Refused {
        if (!SUPERV.equals(op.usuario)) {
            throw new Refused(7, "Operacion no permitida para el operador");
        }
    }

    private String iniciar(Operador op) {
        StringBuilder sb = msg(0, "Bienvenido " + op.nombre);
        tag(sb, "id_oper", op.id);
        tag(sb, "version", "1.0");
        tag(sb, "versionws", "1.0");
        tag(sb, "autogestion", shop[8]);
        for (String[] s : servicios) {
            sb.append("<servicio>");
            tag(sb, "codigo", s[0]);
            tag(sb, "nombre", s[1]);
            sb.append("</servicio>");
        }
        proveedores(sb);
        for (Producto p : productos.values()) {
            sb.append("<producto>");
            tag(sb, "codigo", p.codigo);
            tag(sb, "nombre", p.nombre);
            tag(sb, "comision", p.comision);
            tag(sb, "precio", p.precio);
            tag(sb, "id_proveedor", p.proveedor);
            tag(sb, "id_servicio", p.servicio);
            sb.append("</producto>");
        }
        return end(promos(sb));
    }

    private void proveedores(StringBuilder sb) {
        for (Map.Entry<String, String> p : proveedores.entrySet()) {
            sb.append("<proveedor>");
            tag(sb, "codigo", p.getKey());
            tag(sb, "nombre", p.getValue());
            sb.append("</proveedor>");
        }
    }

    private String promociones() {
        StringBuilder sb = msg(0, "Consulta realizada");
        proveedores(sb);
        return end(promos(sb));
    }

    private StringBuilder promos(StringBuilder sb) {
        for (String when : new String[]{"hoy", "maniana"}) {
            sb.append("<promos-").append(when).append(">");
            for (String[] promo : promos) {
                if (promo[0].equals(when)) {
                    sb.append("<promo>");
                    tag(sb, "promo_proveedor", promo[1]);
                    tag(sb, "promo_texto", promo[2]);
                    sb.append("</promo>");
                }
            }
            sb.append("</promos-").append(when).append(">");
        }
        return sb;
    }

    private StringBuilder saldos(StringBuilder sb) {
        tag(sb, "saldo", saldo);
        tag(sb, "comisiones", comisiones);
        return sb;
    }

    private Producto producto(String codigo) throws Refused {
        Producto p = productos.get(codigo);
        if (p == null) {
            throw new Refused(3, "Producto inexistente");
        }
        return p;
    }

    /** An amount typed in pesos, in cents. */
    private static long cents(String monto) throws Refused {
        try {
            long cents = Math.round(Double.parseDouble(monto) * 100);
            if (cents > 0) {
                return cents;
            }
        } catch (RuntimeException e) {
            // refused below
        }
        throw new Refused(12, "Monto invalido");
    }

    private Txn vender(Operador op, Producto p, long monto, String telefono) throws Refused {
        if (monto > saldo) {
            throw new Refused(4, "Saldo insuficiente");
        }
        Txn t = new Txn();
        t.id = nextTxnId++;
        t.operador = op.usuario;
        t.producto = p;
        t.telefono = telefono;
        t.monto = monto;
        t.comision = Math.round(monto * p.comision / 100);
        txns.add(t);
        saldo -= monto;
        comisiones += t.comision;
        lineas.add(new Linea("Venta " + t.id + " " + p.nombre, -monto));
        return t;
    }

    private StringBuilder vendido(Txn t, String detalle) {
        StringBuilder sb = saldos(msg(0, detalle));
        tag(sb, "id_txn", t.id);
        return sb;
    }

    private String recarga(Operador op, Map<String, String> req) throws Refused {
        Producto p = producto(req.get("producto"));
        Txn t = vender(op, p, cents(req.get("monto")), req.get("cod_area") + " " + req.get("telefono"));
        return end(vendido(t, "Recarga realizada"));
    }

    private String pin(Operador op, Map<String, String> req) throws Refused {
        Producto p = producto(req.get("producto"));
        if (p.precio == PRECIO_ABIERTO) {
            throw new Refused(3, "El producto no es un PIN");
        }
        Txn t = vender(op, p, p.precio, "-");
        StringBuilder sb = vendido(t, "PIN vendido");
        tag(sb, "pin", digits(16));
        return end(sb);
    }

    private String directv(Operador op, Map<String, String> req) throws Refused {
        Producto p = producto(req.get("producto"));
        String tarjeta = req.get("code");
        Txn t = vender(op, p, cents(req.get("monto")), tarjeta);
        StringBuilder sb = vendido(t, "Recarga DirecTV realizada");
        tag(sb, "text", digits(10));
        tag(sb, "glosa", "Tarjeta " + tarjeta);
        return end(sb);
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private String modificarOperador(Operador op, Map<String, String> req) throws Refused {
        if (!op.usuario.equals(req.get("m_operador")) || !hash(op.clave).equals(req.get("m_clave"))) {
            throw new Refused(10, "Clave actual incorrecta");
        }
        op.clave = nuevaClave(req.get("m_nueva_clave"));
        return end(msg(0, "Clave modificada"));
    }

    private static String nuevaClave(String clave) throws Refused {
        if (clave == null || clave.length() == 0) {
            throw new Refused(12, "La clave no puede ser blanco");
        }
        return clave;
    }

    private Txn txn(String id) throws Refused {
        for (Txn t : txns) {
            if (String.valueOf(t.id).equals(id)) {
                return t;
            }
        }
        throw new Refused(5, "Transaccion inexistente");
    }

    private String anularTxn(Map<String, String> req) throws Refused {
        Txn t = txn(req.get("txn_id"));
        if (!OK.equals(t.estado)) {
            throw new Refused(6, "La transaccion no puede anularse");
        }
        t.estado = "RV";
        saldo += t.monto;
        comisiones -= t.comision;
        lineas.add(new Linea("Anulacion " + t.id, t.monto));
        return end(msg(0, "Transaccion anulada"));
    }

    private String pagoComisiones(Operador op, Map<String, String> req) throws Refused {
        supervisor(op);
        long monto = cents(req.get("monto"));
        if (monto > comisiones) {
            throw new Refused(11, "Monto superior a las comisiones pendientes");
        }
        comisiones -= monto;
        saldo += monto;
        lineas.add(new Linea("Pago de comisiones", monto));
        return end(msg(0, "Comisiones asignadas"));
    }

    private String agregarOperador(Operador op, Map<String, String> req) throws Refused {
        supervisor(op);
        String usuario = req.get("n_operador");
        if (usuario == null || usuario.length() == 0 || operadores.containsKey(usuario)) {
            throw new Refused(8, "El operador ya existe");
        }
        addOperador(String.valueOf(nextOperadorId), usuario, req.get("n_nombre"), nuevaClave(req.get("n_clave")));
        return end(msg(0, "Operador agregado"));
    }

    private Operador operador(String usuario) throws Refused {
        Operador o = operadores.get(usuario);
        if (o == null) {
            throw new Refused(9, "Operador inexistente");
        }
        return o;
    }

    private String cambiarPasswordOp(Operador op, Map<String, String> req) throws Refused {
        supervisor(op);
        operador(req.get("m_operador")).clave = nuevaClave(req.get("m_nueva_clave"));
        return end(msg(0, "Clave modificada"));
    }

    private String eliminarOperador(Operador op, Map<String, String> req) throws Refused {
        supervisor(op);
        operadores.remove(operador(req.get("e_operador")).usuario);
        return end(msg(0, "Operador eliminado"));
    }

    private String consultaTxn(Operador op, Map<String, String> req) throws Refused {
        Txn t = null;
        if ("0".equals(req.get("txn_id"))) {
            for (Txn each : txns) {
                if (each.operador.equals(op.usuario)) {
                    t = each;
                }
            }
            if (t == null) {
                throw new Refused(5, "El operador no tiene transacciones");
            }
        } else {
            t = txn(req.get("txn_id"));
        }
        StringBuilder sb = msg(0, "Consulta realizada");
        tag(sb, "id", t.id);
        tag(sb, "estado", t.estado);
        tag(sb, "monto", t.monto);
        tag(sb, "operador", t.operador);
        tag(sb, "nrocaja", 1);
        tag(sb, "nroturno", 1);
        tag(sb, "proveedor", proveedores.get(t.producto.proveedor));
        tag(sb, "producto", t.producto.nombre);
        tag(sb, "telefono", t.telefono);
        tag(sb, "fecha", format("HHmmssddMMyyyy", t.time));
        return end(sb);
    }

    private String transacciones(List<Txn> list) {
        StringBuilder sb = msg(0, "Consulta realizada");
        tag(sb, "cantidad", list.size());
        for (Txn t : list) {
            sb.append("<transaccion>");
            tag(sb, "codigo", t.id);
            tag(sb, "estado", t.estado);
            tag(sb, "monto", t.monto);
            tag(sb, "fecha", format("HHmmssddMMyyyy", t.time));
            tag(sb, "producto", t.producto.nombre);
            tag(sb, "telefono", t.telefono);
            sb.append("</transaccion>");
        }
        return end(sb);
    }

    private String consultaTxns(Operador op, Map<String, String> req) {
        int cant = Integer.parseInt(req.get("cant"));
        List<Txn> list = new ArrayList<Txn>();
        for (int i = txns.size() - 1; i >= 0 && list.size() < cant; i--) {
            Txn t = txns.get(i);
            if (t.operador.equals(op.usuario) && !OK.equals(t.estado)) {
                list.add(t);
            }
        }
        return transacciones(list);
    }

    private String consultaVentas(Map<String, String> req) throws Refused {
        long desde = parse("HHmmssddMMyyyy", req.get("fechai")).getTime();
        long hasta = parse("HHmmssddMMyyyy", req.get("fechaf")).getTime() + 999;
        String vendedor = req.get("vendedor");
        List<Txn> list = new ArrayList<Txn>();
        for (Txn t : txns) {
            if (t.producto.codigo.equals(req.get("producto")) && t.estado.equals(req.get("estado"))
                    && t.time.getTime() >= desde && t.time.getTime() <= hasta
                    && (vendedor == null || vendedor.length() == 0 || vendedor.equals(t.operador))) {
                list.add(t);
            }
        }
        return transacciones(list);
    }

    private String infoTerminal() {
        StringBuilder sb = msg(0, "Consulta realizada");
        tag(sb, "razon", shop[2]);
        tag(sb, "nombre", shop[3]);
        tag(sb, "cuit", shop[4]);
        tag(sb, "domicilio", shop[5]);
        tag(sb, "provincia", shop[6]);
        tag(sb, "localidad", shop[7]);
        tag(sb, "autogestion", shop[8]);
        return end(sb);
    }

    private String cuentaCorriente(Operador op, Map<String, String> req) throws Refused {
        supervisor(op);
        String fecha = req.get("fecha");
        StringBuilder items = new StringBuilder();
        int cantidad = 0;
        for (Linea l : lineas) {
            if (format("ddMMyyyy", l.fecha).equals(fecha)) {
                items.append("<linea>");
                tag(items, "texto", l.texto);
                tag(items, "monto", l.monto);
                tag(items, "fecha", fecha);
                items.append("</linea>");
                cantidad++;
            }
        }
        StringBuilder sb = msg(0, "Consulta realizada");
        tag(sb, "cantidad", cantidad);
        return end(sb.append(items));
    }

    private String consultaTotales(Operador op, Map<String, String> req) throws Refused {
        supervisor(op);
        String hoy = format("ddMMyyyy", new Date());
        long total = 0;
        for (Txn t : txns) {
            if (OK.equals(t.estado) && format("ddMMyyyy", t.time).equals(hoy)) {
                total += t.monto;
            }
        }
        // Every sale is recorded on caja 1, turno 1.
        boolean caja = "1".equals(req.get("caja"));
        StringBuilder sb = msg(0, "Consulta realizada");
        tag(sb, "tot_caja", caja ? total : 0);
        tag(sb, "tot_turno", caja && "1".equals(req.get("turno")) ? total : 0);
        return end(sb);
    }

    private String consultaGanancias(Operador op, Map<String, String> req) throws Refused {
        supervisor(op);
        Calendar day = Calendar.getInstance();
        day.setTime(parse("ddMMyyyy", req.get("fechai")));
        Date hasta = parse("ddMMyyyy", req.get("fechaf"));
        StringBuilder items = new StringBuilder();
        int cantidad = 0;
        for (; !day.getTime().after(hasta); day.add(Calendar.DATE, 1)) {
            String fecha = format("ddMMyyyy", day.getTime());
            long ganancia = 0;
            for (Txn t : txns) {
                if (OK.equals(t.estado) && format("ddMMyyyy", t.time).equals(fecha)) {
                    ganancia += t.comision;
                }
            }
            items.append("<ganancia>");
            tag(items, "monto", ganancia * 100);
            items.append("</ganancia>");
            cantidad++;
        }
        StringBuilder sb = msg(0, "Consulta realizada");
        tag(sb, "cantidad", cantidad);
        return end(sb.append(items));
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    private static Date parse(String pattern, String text) throws Refused {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException | NullPointerException e) {
            throw new Refused(12, "Fecha invalida");
        }
    }

    private static StringBuilder msg(int rc, String detalle) {
        StringBuilder sb = new StringBuilder("<msg>");
        tag(sb, "resultado", rc);
        tag(sb, "detalle", detalle);
        return sb;
    }

    private static void tag(StringBuilder sb, String name, Object value) {
        String text = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        sb.append('<').append(name).append('>').append(text).append("</").append(name).append('>');
    }

    private static String end(StringBuilder sb) {
        return sb.append("</msg>").toString();
    }
}
