/*
 * Gathers the shared settings and texts of the application in one interface that classes such as
 * MenuServicio and WSMessage implement, so they can use names like SUPERV or MSG_NO_PRODUCTOS
 * without a prefix. Every field declared in an interface is implicitly public, static and final,
 * even where only "public static" is written, so none of these values can be reassigned while the
 * program runs. The values fall into groups: server endpoints, connection settings, testing
 * credentials, result and profile keys, a table column count, and the Spanish messages shown to
 * the user.
 */
package ar.com.fendemex;

/**
 * Definicion de constantes usadas por toda la Aplicacion
 */
public interface Constants {

    //Change values according to your development environment
    /** true para generar la version productiva */
    public static boolean PRODUCTION = false;

    /**
     * Candidate endpoints for the httpchannel service, one per environment.
     */
    public static String PRODUCTION_SERVER_PATH="http://prod-server.example:8180/virtualline/httpchannel.x";
    public static String PRODUCTION_SERVER_PATH_IP="http://203.0.113.10:8180/virtualline/httpchannel.x";
    public static String PRODUCTION_TESTING_SERVER_PATH = "";
    public static String ANGRAS_TESTING_SERVER_PATH="http://remote-test.example:8090/virtualline/httpchannel.x";
    public static String ANGRAS_INTRANET_TESTING_SERVER_PATH="http://192.168.0.70:8080/virtualline/httpchannel.x";
    public static String LOCALHOST_TESTING_SERVER_PATH = "http://localhost:8080/virtualline/httpchannel.x";

    /**
     * Default connection settings; being interface constants, any change to them needs a rebuild.
     */
    public static long APP_DEFAULT_CONNECTION_TIMEOUT = 15000;
    public static int APP_DEFAULT_CONNECTION_RETRIES = 1;
    public static long APP_DEFAULT_CONNECTION_DELAY = 5000;

    public static boolean APP_TESTING = false;
    public static String APP_TESTING_DEFAULT_USERNAME = "SUPERV";
    public static String APP_TESTING_DEFAULT_MERCHANT = "40001";
    public static String APP_TESTING_DEFAULT_PASSWORD = "PASSWORD_PLACEHOLDER";

    /**
     * Result keys and profile codes; SUPERV is compared against the upper-cased user name in
     * WSMessageCuentaCorriente.check.
     */
    String SUCCESS = "success";
    String FAILURE = "failure";
    String UNAUTHORIZED = "unauthorized";
    String VENDOR = "vendor";
    String MENU = "menu";
    String CP = "cp";
    String RESULT = "resultado";
    String TERMINAL_INFO = "terminalinfo";
    String SUPERV = "SUPERV";
    String PROF_SUPERV = "1";
    String PROF_VENDOR = "2";
    String WEB_TERMINAL = "00000001";
    String SERVICES = "services";
    String PRODUCTS = "products";
    String PROVIDERS = "providers";
    String DEFAULT_COD_AREA = "0223";
    String LAST_TRANSACTION_GET_ID = "0";



    /**
     * Column count used for the shared results table, so every model built for it has four columns
     * even when only two are filled.
     */
    int PARCHE_TABLA_COMPARTIDA_CANTIDAD_COLUMNAS = 4;
    String ULT_TRANS_NO_OK_QTY = "9";

    /**
     * User-facing messages; MSG_NO_PRODUCTOS is the text of the exception MenuServicio throws when
     * a service has no product array.
     */
    String TITULO_VIEW_CONFIRMAR_RECARGAR = "Está seguro que los datos son correctos?";
    String MSG_NO_PRODUCTOS = "No hay productos disponibles.";
    String NOMBRE_MENU_VENDEDORES = "Vendedores";
    String NOMBRE_ASIGNACION_COMISIONES = "Asignación de comisiones";
    String NOMBRE_CUENTA_CORRIENTE = "Cuenta Corriente";
    String NOMBRE_TOTALES_CAJA = "Totales de Caja";
    String NOMBRE_GANANCIAS = "Ganancias";
    String MENSAJE_NO_PUEDE_VER_CONSULTA = "Este usuario no tiene permisos para realizar la consulta requerida.";
    String ERR_DTV_TARJETA_LONGITUD = "\"Id. Tarjeta\" debe ser 12 dígitos.";
    String ERR_MONTO_NO_BLANCO = "\"Monto\" no puede ser blanco.";
    String ERR_MONTO_NO_CERO = "\"Monto\" no puede ser cero.";
    String ERR_TIPO_DOC_NO_BLANCO = "\"Tipo Documento\" no puede ser blanco.";
    String ERR_DOC_NO_BLANCO = "\"Documento\" no puede ser blanco.";
    String ERR_TELEFONO_NO_BLANCO = "\"Número\" no puede ser blanco.";
    String ERR_CODAREA_NO_BLANCO = "\"Código de Área\" no puede ser blanco.";
    /**
     * The two literals are joined at compile time, so this is still a single constant string.
     */
    String ERR_TELEFONO_COMPLETO_10_DIGITOS = "\"Cod. Area\"" + " y \"Número\" deben ser 10 dígitos.";
}
