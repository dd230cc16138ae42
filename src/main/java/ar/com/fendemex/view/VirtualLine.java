/*
 * Runs a point-of-sale MIDlet that sells top-ups and other products through a web service. A login
 * task run by waitLogin calls the service through ws, keeps the returned services, providers,
 * products and promotions, and fills the product menus. Screens are built lazily by their get
 * methods and kept in fields; both commandAction methods route commands by comparing the source
 * screen or item to those fields by identity. Later requests go through send, which wraps a
 * WSMessageFactory task in a WaitScreenConnection with a failure and a success target. startApp
 * runs first, then login, then forzarCambioClave opens the password form or the rebuilt main menu.
 */
package ar.com.fendemex.view;

import ar.com.fendemex.Constants;
import ar.com.fendemex.SHA;
import ar.com.fendemex.Vendor;
import ar.com.fendemex.ws.request.WSRequest;
import ar.com.fendemex.ws.request.WSRequestFullInit;
import ar.com.fendemex.ws.response.Producto;
import ar.com.fendemex.ws.response.Promocion;
import ar.com.fendemex.ws.response.Proveedor;
import ar.com.fendemex.ws.response.Servicio;
import ar.com.fendemex.ws.response.TerminalInfo;
import ar.com.fendemex.ws.response.WSResponseFullInit;
import ar.com.fendemex.wsproxyclient.CardLineWSProxyClient;
import ar.com.fendemex.wsproxyclient.Client;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.netbeans.microedition.lcdui.SimpleTableModel;
import org.netbeans.microedition.lcdui.TableItem;
import org.netbeans.microedition.lcdui.WaitScreen;
import org.netbeans.microedition.util.Executable;
import org.netbeans.microedition.util.SimpleCancellableTask;

/**
 * Implements both listener interfaces so that screen commands and the item commands on id_txn and
 * cantidadTransacciones all arrive at this one object; Constants supplies the profile names, menu
 * labels and connection defaults used below. Command routing depends on each screen being the
 * single instance cached in its field, so screens must be obtained through their getters rather
 * than built anew.
 */
public final class VirtualLine extends MIDlet
        implements CommandListener, ItemCommandListener, Constants {

    /**
     * Being a compile-time true, login takes the armarMenuSimple branch and the main menu gets no
     * Recargar entry; setting it false switches to armarMenu, which fills the service and provider
     * lists and trims menus for the vendor profile by fixed position.
     */
    private static final boolean MENU_SIMPLE = true;
    /**
     * Set by pauseApp and cleared at the end of startApp, so a later startApp resumes instead of
     * running initialize and showing the login form again.
     */
    private boolean midletPaused = false;
    /**
     * Built once in the constructor from the execution level and the connection timeout, retries
     * and retry delay read from application properties; the login task reaches it through getWS.
     */
    private Client ws;
    /**
     * Holds the last message passed to setLasterror, which also copies it into the login alert and
     * falloConexion so those dialogs show the current error.
     */
    private String lasterror;
    /**
     * Created afresh by initVendor at each login attempt and set to null when login fails;
     * modoSupervisor, setSaldoResult and the menu adaptations dereference it, so they are only
     * usable after a successful login.
     */
    private Vendor vendor;
    private WSMessageFactory wsmsgfactory;
    /**
     * Filled from the login response; getMenuPrincipal puts these services first in the main menu
     * in this same order, so a selected main-menu index below servicios.size() is read as an index
     * into this vector.
     */
    private Vector servicios;
    private Vector proveedores;
    /**
     * Every product from the login response, in response order; armarMenuSimple lists them all,
     * cargarMenuProductos lists only those matching the chosen service and provider, and the
     * sales-query choice is filled from it once.
     */
    private Vector productos;
    /**
     * Maps positions in menuProductos to products, so list entry i is productosActuales[i]. It is
     * sized to productos.size() at login, which leaves room for every product, and
     * limpiarProductosActuales needs it allocated.
     */
    private Producto[] productosActuales = null;
    /**
     * Promotion vectors taken from the login response and replaceable through setPromosHoy and
     * setPromosManiana.
     */
    private Vector promosHoy = null;
    private Vector promosManiana = null;

    private WaitScreen waitLogin;
    private Alert alert;
    private List __menuPrincipal__;
    private Form viewRecargaDirecTV;
    private TextField viewRecargaDirecTVIdTarjeta;
    private TextField viewRecargaDirecTVMonto;
    private List menuConsultas;
    private Alert falloConexion;
    private Form direcTVRecargaFinalizada;
    private StringItem viewDirecTVResultadoOperacion;
    private StringItem viewDirecTVComisionesPendientes;
    private StringItem viewDirecTVIdTrans;
    private StringItem viewDirecTVSaldo;
    private StringItem viewDirecTVIdDirecTV;
    private Form viewTerminalInfo;
    private TableItem tableTerminalInfo;
    private Form viewSaldo;
    private StringItem ecomision;
    private StringItem esaldo;
    private StringItem saldoViewComercio;
    private Form viewRecargar;
    private TextField recargaNumero;
    private TextField recargaMonto;
    private TextField recargaCodArea;
    private TextField recargaProducto;
    private Alert finRecarga;
    private Form formConsultaTxn;
    private TextField id_txn;
    private Form formLogin;
    private TextField merchant;
    private TextField username;
    private TextField password;
    private Form formVerTxn;
    private TableItem tableVerTxn;
    private Form formComisiones;
    private TextField montoComi;
    private List menuOtros;
    private Form formCambioClave;
    private TextField m_clave_repeticion;
    private TextField m_clave_nueva;
    private TextField m_clave_actual;
    private Form viewTotales;
    private StringItem etot_caja;
    private StringItem etot_turno;
    private Alert alertOk;
    private Form formCambiarOperador;
    private TextField m_operador;
    private TextField m_confirm_clave;
    private TextField m_nueva_clave;
    private Form formEliminarOperador;
    private TextField e_usuario;
    private Form formNuevoOperador;
    private TextField n_clave;
    private TextField n_confirmar_clave;
    private TextField n_nombre;
    private TextField n_usuario;
    private List menuVendedores;
    private List menuProveedores;
    private List menuServicios;
    private List menuProductos;
    private Form formCancelarRecarga;
    private TextField aid_txn;
    private Form viewUltTransaccionesNoOk;
    private TableItem tableConsultaUltTxnsNoOk;
    private Form formConsultaUltTxns;
    private TextField cantidadTransacciones;
    private Form form;
    private TextField textField;
    private Form viewConfirmacionRecargar;
    private TableItem tableViewConfirmacionRecargar;
    private StringItem tituloViewConfirmacionRecargar;
    private Form viewTransacciones;
    private StringItem descripcionViewTransacciones;
    private TableItem tableConsultaTxns;
    private StringItem totalVentas;
    private Form formConsultaTxns;
    private ChoiceGroup choiceEstado;
    private ChoiceGroup choiceProductos;
    private DateField fechaConsultaTxns;
    private TextField formConsultaTxnsVendedor;
    private Alert confirmaSalir;
    private Form formCuentaCorriente;
    private DateField fechaCuentaCorriente;
    private Form viewCuentaCorriente2;
    private TableItem tableCuentaCorriente;
    private Form formConsultaGanancias;
    private DateField consultaGananciasFechaFin;
    private DateField consultaGananciasFechaInicio;
    private Form granDTForm;
    private TextField granDTFormDocumento;
    private TextField granDTFormMonto;
    private ChoiceGroup granDTFormSeleccionTipoDocumento;
    private Form viewRecargaFinalizada;
    private StringItem viewRecargaFinalizadaIdTrans;
    private StringItem viewRecargaFinalizadaSaldo;
    private StringItem viewRecargaFinalizadaComisionesPendientes;
    private StringItem viewRecargaFinalizadaResultadoOperacion;
    private Form Pin;
    private StringItem pinSaldo;
    private StringItem pinComisionesPendientes;
    private StringItem pinNombreProducto;
    private StringItem pinDescription;
    private StringItem pinTransaccionId;
    private Command ok;
    private Command backCommand;
    private Command Recargar;
    private Command LoginCommand;
    private Command backCommand2;
    private Command back;
    private Command exitCommand;
    private Command RecargarDTV;
    private Command consultaGananciasBackCommand;
    private Command consultaGananciasOKCommand;
    private Command cancelCommand;
    private Command exitCommand1;
    private SimpleCancellableTask loginTask;
    private SimpleTableModel modelViewConfirmacionRecargar;
    private SimpleTableModel modelViewCuentaCorriente;
    /**
     * Replaced by every getNewWaitScreen call; this initializer builds a first one with no task
     * and no targets while the object is constructed. commandAction compares the source screen
     * with the current value, so only the most recently created wait screen has its commands
     * routed.
     */
    public WaitScreenConnection waitConnection = getNewWaitScreen(null, null, null);
    /**
     * The service chosen in menuServicios; cargarMenuProductos matches products against it by
     * reference.
     */
    private Servicio servicioSeleccionado;
    /**
     * Number of filled slots in productosActuales and the index of the next free one;
     * limpiarProductosActuales resets it to 0.
     */
    private int pospa = 0;
    private Producto productoSeleccionado;
    /**
     * Loaded from local storage when the object is built; its currency is shown on the
     * confirmation screen.
     */
    TerminalInfo tinf = TerminalInfo.LoadFromStore();
    /**
     * Los estados de las transacciones que se encuentran en los web service
     * donde se consultan las transacciones.
     */
    private static final String[] estados = {"OK", "PE", "RV"};
    /**
     * Lazy caches for application properties: null, -99 and -1 mark a value not read yet, and each
     * getter reads its property on first use and keeps the result.
     */
    String app_version = null;
    String app_releasedate = null;
    String app_customer = null;
    String app_vendor_fantasy = null;
    int execution_mode = -99;
    int app_connection_retries = -1;
    long app_connection_timeout = -1;
    long app_connection_retries_delay = -1;
    /**
     * Set to true by forzarCambioClave when the login password matched its literal; while true, a
     * failed password change returns to formCambioClave instead of menuOtros. Nothing in this
     * class sets it back to false.
     */
    boolean _forzandoCambioClave = false;
    /**
     * The promotions screen; the Back branch sets it to null so getFormConsultaPromociones creates
     * a new empty form for the next visit.
     */
    Form currentViewPromociones = null;
    /**
     * Caches one MenuServicio per Servicio, keyed by the service object, so each service's product
     * menu is built once.
     */
    Hashtable menusProductos = new Hashtable();
    /**
     * The info alert raised when a service has no product menu, and the screen under it; the last
     * branch of commandAction(Command, Displayable) uses the pair to return on Back.
     */
    Alert __currentAlert = null;
    Displayable __currentAlertDisp = null;

    /**
     * The VirtualLine constructor.
     */
    public VirtualLine() {
        // The property getters run here, before startApp, and cache their values; the Client thus
        // receives the execution level and the connection limits once for the life of the MIDlet.
        ws = new CardLineWSProxyClient(
                this.get_current_execution_level(),
                this.getAppConnectionTimeout(),
                this.getAppConnectionRetries(),
                this.getAppConnectionRetriesDelay());
        // The factory is given this MIDlet so its message tasks can read form values through the
        // getters further down.
        wsmsgfactory = new WSMessageFactory(this);
    }

    /**
     * The three testing getters return empty strings, so the login fields start blank.
     */
    private String getTestingUsername() {
        return "";
    }

    private String getTestingMerchant() {
        return "";
    }

    private String getTestingPassword() {
        return "";
    }

    /**
     * Returns t for any execution level below 1, which includes a missing or unparsable property
     * because get_current_execution_level falls back to 0, and p otherwise; getTitle appends it to
     * the version.
     */
    public String GetStatusFlag() {
        if (this.in_testing_mode()) {
            return "t";
        } else {
            return "p";
        }
    }

    /**
     * Title of the login form and the main menu. With customer C, version 2.1, level 0 and vendor
     * name V the result is C v2.1t by V; a missing property prints as null because string
     * concatenation renders null references that way.
     */
    private String getTitle() {
        return this.getAppCustomer() + " v" + this.getAppVersion() + this.GetStatusFlag() + " by " + this.getAppVendorFantasy();
    }

    /**
     * Reads the field directly, so it is only valid after getCantidadTransacciones has created the
     * text field.
     */
    public String getCantidadTxns() {
        return cantidadTransacciones.getString();
    }

    public void cleanup() {
    }

    /**
     * Clears the phone number and amount but leaves the area code and the product field as they
     * were.
     */
    public void cleanupFormRecarga() {
        this.getRecargaNumero().setString("");
        this.getRecargaMonto().setString("");
    }

    public void cleanupFormRecargaGranDT() {
        // Index 0 puts the document type back on its first entry, the same selection the group
        // starts with.
        this.getGranDTFormSeleccionTipoDocumento().setSelectedIndex(0, true);
        this.getGranDTFormDocumento().setString("");
        this.getGranDTFormMonto().setString("");
    }

    public void cleanupFormRecargaDirecTV() {
        this.getViewRecargaDirecTVIdTarjeta().setString("");
        this.getViewRecargaDirecTVMonto().setString("");
    }

    /**
     * Keeps the chosen product and mirrors its name into the read-only product field of the top-up
     * form; p must not be null.
     */
    public void setProductoSeleccionado(Producto p) {
        productoSeleccionado = p;
        this.getRecargaProducto().setString(p.getNombre());
    }

    public Producto getProductoSeleccionado() {
        return this.productoSeleccionado;
    }

    public Client getWS() {
        return ws;
    }

    /**
     * Empties the product list and the index map together so list position and array index stay
     * aligned for the next fill. getMenuProductos creates the list on first use, which lets the
     * fill loops append to the field afterwards; productosActuales must already be allocated or
     * the loop throws NullPointerException.
     */
    protected void limpiarProductosActuales() {
        getMenuProductos().deleteAll();
        pospa = 0;
        for (int i = 0; i < this.productosActuales.length; i++) {
            this.productosActuales[i] = null;
        }
    }

    /**
     * Performs an initialization of all MIDlet's visual components
     */
    private void initialize() {
        // Builds the screens used through their fields rather than getters: falloConexion,
        // viewTerminalInfo, viewSaldo, tableVerTxn and viewTotales. It must run before
        // menuConsultasAction, getFormVerTxn, setSaldoResult or setTotalesResult touch them, and
        // startApp calls it once on first start. The alert text is whatever lasterror holds now;
        // setLasterror updates it later.
        falloConexion = new Alert("Error", this.getLasterror(), null, AlertType.ERROR);
        falloConexion.setTimeout(Alert.FOREVER);
        tableTerminalInfo = new TableItem(getDisplay(), "");
        viewTerminalInfo = new Form("Información de la terminal", new Item[]{
                    tableTerminalInfo
                });
        viewTerminalInfo.addCommand(getBackCommand());
        viewTerminalInfo.setCommandListener(this);
        viewSaldo = new Form("Saldo", new Item[]{
                    getSaldoViewComercio(), getEsaldo(), getEcomision()
                });
        viewSaldo.addCommand(getBackCommand());
        viewSaldo.setCommandListener(this);
        // Created here because getFormVerTxn places this field itself, not a getter result, in its
        // form.
        tableVerTxn = new TableItem(getDisplay(), "");
        viewTotales = new Form("Totales de la fecha",
                new Item[]{
                    getEtot_caja(), getEtot_turno()
                });
        viewTotales.addCommand(getBackCommand());
        viewTotales.setCommandListener(this);
    }

    /**
     * Performs an action assigned to the Mobile Device - MIDlet Started point.
     */
    public void startMIDlet() {
        // Everything else is reached from the login form's Ingresar command.
        switchDisplayable(null, getFormLogin());
    }

    /**
     * Performs an action assigned to the Mobile Device - MIDlet Resumed point.
     */
    public void resumeMIDlet() {
    }

    /**
     * Switches a current displayable in a display. The alert parameter may be null.
     * If alert isn't null, the alert is shown first and then the next displayable.
     * @param alert the Alert alert
     * @param nextDisplayable the Displayable object to be set
     */
    public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
        Display display = getDisplay();

        // With an alert, the Display shows the alert first and moves to nextDisplayable when it is
        // dismissed.
        if (alert == null) {
            display.setCurrent(nextDisplayable);
        } else {
            display.setCurrent(alert, nextDisplayable);
        }
    }

    /**
     * Called by a system to indicated that a command has been invoked on a particular displayable.
     * @param command the Command that ws invoked
     * @param displayable the Displayable where the command was invoked
     */
    public void commandAction(Command command, Displayable displayable) {

        // Commands are routed by the identity of the source screen through two separate if chains,
        // both evaluated on every call. For menuServicios, menuProveedores and menuProductos a
        // SELECT runs the first chain's handler, which only reads the selection, and then the
        // second chain's Action2 handler, which does the work; Back from getBack is handled in the
        // first chain and Back from getBackCommand in the second.
        if (displayable == Pin) {
            if (command == ok) {
                switchDisplayable(null, getMenuPrincipal());
            }
        } else if (displayable == __menuPrincipal__) {
            if (command == List.SELECT_COMMAND) {
                __menuPrincipal__Action();
            } else if (command == exitCommand) {
                // The confirmation alert carries its own Si and No commands, which come back here
                // through the confirmaSalir branch.
                switchDisplayable(getConfirmaSalir(), get__menuPrincipal__());
            }
        } else if (displayable == confirmaSalir) {
            if (command == cancelCommand) {
                switchDisplayable(null, get__menuPrincipal__());
            } else if (command == exitCommand1) {
                exitMIDlet();
            }
        } else if (displayable == direcTVRecargaFinalizada) {
            if (command == ok) {
                switchDisplayable(null, get__menuPrincipal__());
            }
        } else if (displayable == form) {
            // Neither command of the generic form has an action.
            if (command == back) {
            } else if (command == ok) {
            }
        } else if (displayable == formCambiarOperador) {
            if (command == back) {
                switchDisplayable(null, getMenuVendedores());
            } else if (command == ok) {
                // send takes the failure target first and the success target second: a failure
                // returns to menuVendedores, a success shows alertOk and then the main menu.
                this.send(this.wsmsgfactory.getWsMessageCambioClaveOperador(), getMenuVendedores(), getAlertOk());
            }
        } else if (displayable == formCambioClave) {
            if (command == backCommand) {
                switchDisplayable(null, getMenuOtros());
            } else if (command == ok) {

                // nextViewOnOk becomes the failure target of send. During a forced change it is
                // this same form, so a failed change keeps the user on it; a success shows alertOk
                // and then the main menu through the waitConnection branch.
                Displayable nextViewOnOk;
                if (this.getForzandoCambioClave()) {
                    nextViewOnOk = this.getFormCambioClave(); // No puede salir hasta que salga OK !!!!.
                } else {
                    nextViewOnOk = this.getMenuOtros();
                }

                this.send(this.wsmsgfactory.getWsMessageCambioClave(), nextViewOnOk, getAlertOk());
            }
        } else if (displayable == formCancelarRecarga) {
            if (command == back) {
                switchDisplayable(null, getMenuOtros());
            } else if (command == ok) {
                this.send(this.wsmsgfactory.getWsMessageAnularTxn(), getMenuOtros(), getAlertOk());
            }
        } else if (displayable == formComisiones) {
            if (command == backCommand) {
                switchDisplayable(null, getMenuOtros());
            } else if (command == ok) {
                this.send(this.wsmsgfactory.getWsMessagePagoComisiones(), getMenuOtros(), getAlertOk());
            }
        } else if (displayable == formConsultaGanancias) {
            if (command == consultaGananciasBackCommand) {
                switchDisplayable(null, getMenuConsultas());
            } else if (command == consultaGananciasOKCommand) {
                // A failure returns to menuConsultas; a success shows viewTransacciones, the
                // shared table screen.
                this.send(this.wsmsgfactory.getWsMessageConsultaGanancias(), getMenuConsultas(), getViewTransacciones());
            }
        } else if (displayable == formConsultaTxn) {
            if (command == backCommand) {
                switchDisplayable(null, getMenuConsultas());
            }
        } else if (displayable == formConsultaTxns) {
            if (command == back) {
                switchDisplayable(null, get__menuPrincipal__());
            } else if (command == ok) {
                // getMenuPrincipal is evaluated here even though it is only the failure target,
                // and each call rebuilds the main menu and, for supervisors, menuOtros and
                // menuConsultas.
                this.send(this.wsmsgfactory.getWSMessageGetVentas(), getMenuPrincipal(), getViewTransacciones());
            }
        } else if (displayable == formCuentaCorriente) {
            if (command == back) {
                switchDisplayable(null, getMenuConsultas());
            } else if (command == ok) {
                // Same effect as send, with the wait screen built and shown inline.
                switchDisplayable(null, getNewWaitScreen(this.wsmsgfactory.getWsMessageCuentaCorriente(), getMenuConsultas(), getViewTransacciones()));
            }
        } else if (displayable == formEliminarOperador) {
            if (command == back) {
                switchDisplayable(null, getMenuVendedores());
            } else if (command == ok) {
                this.send(this.wsmsgfactory.getWsMessageEliminarOperador(), getMenuVendedores(), getAlertOk());
            }
        } else if (displayable == formLogin) {
            if (command == LoginCommand) {
                // waitLogin runs loginTask; its SUCCESS or FAILURE command comes back to the
                // waitLogin branch further down.
                switchDisplayable(null, getWaitLogin());
            }
        } else if (displayable == formNuevoOperador) {
            if (command == back) {
                switchDisplayable(null, getMenuVendedores());
            } else if (command == ok) {
                this.send(this.wsmsgfactory.getWsMessageNuevoOperador(), getMenuVendedores(), getAlertOk());
            }
        } else if (displayable == formVerTxn) {
            if (command == backCommand2) {
                switchDisplayable(null, getMenuConsultas());
            }
        } else if (displayable == granDTForm) {
            if (command == RecargarDTV) {
                // Validates the form and shows the shared confirmation screen; nothing is sent
                // until OK is chosen there.
                mostrarConfirmacionGranDT();
            } else if (command == backCommand) {
                // Back returns to the product menu of the service still selected in the main menu,
                // looked up again by getMenuServicio.
                switchDisplayable(null, getMenuServicio());
            }
        } else if (displayable == menuConsultas) {
            if (command == List.SELECT_COMMAND) {
                menuConsultasAction();
            } else if (command == backCommand) {
                switchDisplayable(null, get__menuPrincipal__());
            }
        } else if (displayable == menuOtros) {
            if (command == List.SELECT_COMMAND) {
                menuOtrosAction();
            } else if (command == back) {
                switchDisplayable(null, get__menuPrincipal__());
            }
        } else if (displayable == menuProductos) {
            if (command == List.SELECT_COMMAND) {
                menuProductosAction();
            } else if (command == back) {
                switchDisplayable(null, get__menuPrincipal__());
            }
        } else if (displayable == menuProveedores) {
            if (command == List.SELECT_COMMAND) {
                menuProveedoresAction();
            } else if (command == back) {
                switchDisplayable(null, getMenuServicios());
            }
        } else if (displayable == menuServicios) {
            if (command == List.SELECT_COMMAND) {
                menuServiciosAction();
            } else if (command == back) {
                switchDisplayable(null, get__menuPrincipal__());
            }
        } else if (displayable == menuVendedores) {
            if (command == List.SELECT_COMMAND) {
                menuVendedoresAction();
            } else if (command == back) {
                switchDisplayable(null, get__menuPrincipal__());
            }
        } else if (displayable == viewConfirmacionRecargar) {
            if (command == back) {
                switchDisplayable(null, getMenuServicio());
            } else if (command == ok) {
                // OK on the confirmation sends the sale message chosen from the selected product's
                // service type.
                seleccionMensajeVenta();
            }
        } else if (displayable == viewCuentaCorriente2) {
            if (command == ok) {
                switchDisplayable(null, getMenuConsultas());
            }
        } else if (displayable == viewRecargaDirecTV) {
            if (command == RecargarDTV) {
                mostrarConfirmacionRecargaDTV();
            } else if (command == backCommand) {
                // Back lands on a freshly rebuilt main menu.
                switchDisplayable(null, getMenuPrincipal());
            }
        } else if (displayable == viewRecargaFinalizada) {
            if (command == ok) {
                switchDisplayable(null, get__menuPrincipal__());
            }
        } else if (displayable == viewRecargar) {
            if (command == Recargar) {
                mostrarConfirmacionRecarga();
            } else if (command == back) {
                switchDisplayable(null, getMenuPrincipal());
            }
        } else if (displayable == viewSaldo) {
            if (command == backCommand) {
                switchDisplayable(null, getMenuConsultas());
            }
        } else if (displayable == viewTerminalInfo) {
            if (command == backCommand) {
                switchDisplayable(null, getMenuConsultas());
            }
        } else if (displayable == viewTotales) {
            if (command == backCommand) {
                switchDisplayable(null, getMenuConsultas());
            }
        } else if (displayable == viewTransacciones) {
            if (command == back) {
                switchDisplayable(null, getMenuConsultas());
            }
        } else if (displayable == viewUltTransaccionesNoOk) {
            if (command == back) {
                switchDisplayable(null, getMenuConsultas());
            }
        } else if (displayable == waitLogin) {
            if (command == WaitScreen.FAILURE_COMMAND) {
                // The error alert carries the message stored through setLasterror by the login
                // task. Clearing loginTask makes the next getLoginTask call build a new task
                // object.
                switchDisplayable(getAlert(), getFormLogin());
                loginTask = null;
            } else if (command == WaitScreen.SUCCESS_COMMAND) {
                // Decides between the mandatory password change and the main menu.
                this.forzarCambioClave();
            }
        } else if (displayable == waitConnection) {
            if (command == WaitScreen.FAILURE_COMMAND) {
                // falloConexion shows the last text given to setLasterror, then the display moves
                // to the failure target chosen when this wait screen was made.
                switchDisplayable(falloConexion, waitConnection.getNextOnFail());
            } else if (command == WaitScreen.SUCCESS_COMMAND) {
                // Si el próximo objeto es un Alerta, entonces lo sacamos por pantalla
                if (waitConnection.getNextOnSuccess() instanceof Alert) {
                    // After an Alert success target, the user lands on the main menu (built here if
                    // it does not exist yet), not on the screen the request started from.
                    switchDisplayable((Alert) waitConnection.getNextOnSuccess(), get__menuPrincipal__());
                } else {
                    switchDisplayable(null, waitConnection.getNextOnSuccess());
                }
            }
        }

        // Second routing chain; it runs after the first one for the same command.
        if (displayable == menuServicios) 
        {
          if (command == List.SELECT_COMMAND) 
          {
            this.menuServiciosAction2();
          }
          else if (command == backCommand) 
          {
            switchDisplayable(null, get__menuPrincipal__());
          }
        } 
        else if (displayable == menuProveedores) 
        {
          if (command == List.SELECT_COMMAND) 
          {
            this.menuProveedoresAction2();
          }
          else if (command == backCommand) 
          {
            switchDisplayable(null, get__menuPrincipal__());
          }
        } 
        else if (displayable == menuProductos) 
        {
          if (command == List.SELECT_COMMAND) 
          {
            this.menuProductosAction2();
          }
          else if (command == backCommand) 
          {
            switchDisplayable(null, get__menuPrincipal__());
          }
        } 
        else if (displayable == this.getFormConsultaPromociones()) 
        {
          if (command == backCommand) 
          {
            this.setFormConsultaPromociones(null);
            switchDisplayable(null, getMenuConsultas());
          }
        }
        else if (command == getBackCommand() && displayable == getCurrentAlert())
        {
          switchDisplayable(null, getCurrentAlertDisplayable());
        }
    }

    /**
     * Returns a initiliazed instance of ok component.
     * @return the initialized component instance
     */
    public Command getOk() {
        // One shared OK command is added to many screens and items; the routing relies on every
        // one of them using this same instance.
        if (ok == null) {
            ok = new Command("Ok", Command.OK, 0);
        }
        return ok;
    }

    /**
     * Returns a initiliazed instance of waitLogin component.
     * @return the initialized component instance
     */
    public WaitScreen getWaitLogin() {
        // The wait screen is built once and keeps the task attached below; later logins reuse
        // both, and the task re-reads the login fields each time it runs.
        if (waitLogin == null) {
            loginTask = null;
            waitLogin = new WaitScreen(getDisplay());
            waitLogin.setTitle("Ingresando al sistema");
            waitLogin.setCommandListener(this);
            // loginTask was cleared just above, so the task attached here is a newly built one.
            waitLogin.setTask(getLoginTask());
        }
        return waitLogin;
    }

    /**
     * Returns a initiliazed instance of alert component.
     * @return the initialized component instance
     */
    public Alert getAlert() {
        // Created once with the error text current at that moment; setLasterror keeps it up to
        // date afterwards.
        if (alert == null) {
            alert = new Alert("Error",
                    this.getLasterror(),
                    null,
                    AlertType.ERROR);
            alert.setTimeout(Alert.FOREVER);
        }
        return alert;
    }

    /**
     * Returns a vendedor to operate
     * @return the component instance
     */
    protected Vendor getVendedor() {
        return vendor;
    }

    protected boolean modoSupervisor() {
        // Compares the vendor's profile with PROF_SUPERV; it dereferences the vendor, so it throws
        // NullPointerException before a successful login.
        return this.getVendedor().getPerfil().compareTo(PROF_SUPERV) == 0;
    }

    /**
     * Builds the vendor from the login fields: the password is stored as its SHA digest in upper
     * case and the terminal is fixed to 1. If the digest throws, the exception is ignored and
     * setClave is not called.
     */
    protected Vendor initVendor() {
        vendor = new Vendor();
        vendor.setUsuario(username.getString());
        try {
            vendor.setClave(SHA.getEncoded(password.getString()).toUpperCase());
        } catch (Exception e) {
        }
        vendor.setPdv(merchant.getString());
        vendor.setTerminal("1");
        return vendor;
    }

    /**
     * Devuelve el request a ser enviado al Web-Service con toda la información
     * básica necesaria.
     *
     * @param WSReq
     * @return
     */
    protected WSRequest fillWSRequest(WSRequest WSReq) {
        // Lets WSMessage copy the session data from this MIDlet into the request and returns the
        // same object so calls can be chained.
        WSMessage.FillWSRequestFromMidlet(WSReq, this);
        return WSReq;
    }

    private void armarMenuSimple() throws InterruptedException {
        Producto prod;

        // Clearing first also creates menuProductos, which the loop then appends to through the
        // field. Products are added in productos order, so list entry u and productosActuales[u]
        // are the same product; with 4 products pospa ends at 4.
        limpiarProductosActuales();
        for (int u = 0; u < productos.size(); u++) {
            prod = (Producto) productos.elementAt(u);
            menuProductos.append(prod.getNombre(), null);
            productosActuales[pospa] = prod;
            pospa++;
        }
    }

    /**
     * Arma los menús de servicios y proveedores.
     */
    private void armarMenu() throws InterruptedException {
        Servicio serv;
        Proveedor prov;

        // Both lists are rebuilt from scratch on each login.
        getMenuServicios().deleteAll();
        for (int i = 0; i < servicios.size(); i++) {
            serv = (Servicio) servicios.elementAt(i);
            menuServicios.append(serv.getNombre(), null);
        }
        getMenuProveedores().deleteAll();
        for (int i = 0; i < proveedores.size(); i++) {
            prov = (Proveedor) proveedores.elementAt(i);
            menuProveedores.append(prov.getNombre(), null);
        }
        // For the vendor profile entries are removed by position: index 1 of menuOtros (Anular
        // Transacción) and index 2 of the main menu (Otros when Recargar is present);
        // menuConsultas loses index 2 before index 1 so the first delete does not shift the
        // second, removing Saldo and then Transacción.
        if (getVendedor().getPerfil().compareTo(PROF_VENDOR) == 0) {
            getMenuOtros().delete(1);
            get__menuPrincipal__().delete(2);
            getMenuConsultas().delete(2);
            getMenuConsultas().delete(1);
        }
    }

    /**
     * Returns an initiliazed instance of loginTask component.
     * @return the initialized component instance
     */
    public SimpleCancellableTask getLoginTask() {
        // Builds the task waitLogin runs. Any failure, including a non-zero rc, clears vendor,
        // stores the message through setLasterror and is rethrown so the wait screen issues
        // FAILURE_COMMAND.
        if (loginTask == null) {
            loginTask = new SimpleCancellableTask();
            loginTask.setExecutable(new Executable() {

                public void execute() throws Exception {
                    try {
                        VirtualLine.this.initVendor();
                        WSRequestFullInit rq = new WSRequestFullInit();
                        VirtualLine.this.fillWSRequest(rq);
                        WSResponseFullInit rs = new WSResponseFullInit();

                        // Progress text is written to waitLogin directly, so the task expects to
                        // run under that wait screen.
                        VirtualLine.this.waitLogin.setText("Conectando...");
                        VirtualLine.this.waitLogin.repaint();
                        String resp = VirtualLine.this.getWS().iniciar(rq.build());

                        VirtualLine.this.waitLogin.setText("Analizando respuesta... ");
                        rs.parse(resp);

                        // A non-zero rc becomes an exception whose message is the code in brackets
                        // followed by the detail: rc 12 with detail X gives [12] X.
                        if (rs.getRc() != 0) {
                            throw new Exception("[" + rs.getRc() + "] " + rs.getDetail());
                        } else {
                            VirtualLine.this.vendor.setId(rs.getId_oper());
                            VirtualLine.this.vendor.chooseProfile();
                            servicios = rs.getServicios();
                            proveedores = rs.getProveedores();
                            productos = rs.getProductos();
                            promosHoy = rs.getPromosHoy();
                            promosManiana = rs.getPromosManiana();
                            // Allocated before the menu is built because limpiarProductosActuales
                            // walks this array and the fill writes into it; its length equals
                            // productos.size(), so every product fits.
                            productosActuales = new Producto[productos.size()];

                            if (MENU_SIMPLE)
                            {
                                armarMenuSimple();
                            }
                            else
                            {
                                armarMenu();
                            }
                        }
                    } catch (Exception e) {
                        VirtualLine.this.vendor = null;
                        VirtualLine.this.setLasterror(e.getMessage());
                        throw e;
                    }
                }
            });
        }
        return loginTask;
    }

    /**
     * Returns an initiliazed instance of __menuPrincipal__ component.
     * @return the initialized component instance
     */
    public List get__menuPrincipal__() {
        // In the simple layout the list starts as Consultas and Otros, hence two selection flags.
        // getMenuPrincipalControlado inserts the supervisor entry, and getMenuPrincipal inserts
        // one entry per service at the top.
        if (__menuPrincipal__ == null) {
            __menuPrincipal__ = new List(getTitle(), Choice.IMPLICIT);
            __menuPrincipal__.append("Consultas", null);
            if (!MENU_SIMPLE) {
                __menuPrincipal__.append("Recargar", null);
            }
            __menuPrincipal__.append("Otros", null);
            __menuPrincipal__.addCommand(getExitCommand());
            __menuPrincipal__.setCommandListener(this);
            __menuPrincipal__.setFitPolicy(Choice.TEXT_WRAP_DEFAULT);
            __menuPrincipal__.setSelectedFlags(new boolean[]{
                        false, false
                    });
        }
        return __menuPrincipal__;
    }

    /**
     * Performs an action assigned to the selected list element in the __menuPrincipal__ component.
     */
    public void __menuPrincipal__Action() {
        // Fixed entries are matched by label. Separately, an index below servicios.size() is a
        // service entry because getMenuPrincipal inserts services from position 0: with services A
        // and B the list is A, B, Consultas, Otros, so index 1 opens the menu for B while
        // Consultas at index 2 falls past the service range.
        String o = get__menuPrincipal__().getString(__menuPrincipal__.getSelectedIndex());
        if (o != null) {
            if (o.equals("Consultas")) {
                switchDisplayable(null, getMenuConsultas());
            } else if (o.equals("Otros")) {
                switchDisplayable(null, getMenuOtros());
            }
        }
        if ((o != null) && (o.equals(NOMBRE_MENU_VENDEDORES))) {
            switchDisplayable(null, getMenuVendedores());
        }

        if (__menuPrincipal__.getSelectedIndex() < servicios.size()) {
            Displayable nextMenu = this.getMenuServicio();
            // No product menu for the service, because building it failed or the index was out of
            // range: an info alert with a Back command is shown instead, and the screen under it
            // is remembered for the return.
            if (nextMenu == null) {
                Alert a = new Alert("Información", MSG_NO_PRODUCTOS, null, AlertType.INFO);
                a.setTimeout(Alert.FOREVER);
                a.addCommand(this.getBackCommand());

                this.setCurrentAlertAndDisplayable(a, getDisplay().getCurrent());
                nextMenu = a;
            }

            this.switchDisplayable(null, nextMenu);
        }
    }

    /**
     * Returns an initiliazed instance of menuConsultas component.
     * @return the initialized component instance
     */
    public List getMenuConsultas() {
        // Eight fixed entries with eight matching flags. For supervisors
        // getMenuPrincipalControlado rebuilds this list and inserts three more entries, which is
        // why the handler matches by label rather than position.
        if (menuConsultas == null) {
            menuConsultas = new List("Consultas", Choice.IMPLICIT);
            menuConsultas.append("Ult. Transaccion", null);
            menuConsultas.append("Transacci\u00F3n", null);
            menuConsultas.append("Saldo", null);
            menuConsultas.append("Ventas", null);
            menuConsultas.append("Ult. Trans. NO Ok", null);
            menuConsultas.append("Promos Hoy", null);
            menuConsultas.append("Promos Ma\u00F1ana", null);
            menuConsultas.append("Informaci\u00F3n", null);
            menuConsultas.addCommand(getBackCommand());
            menuConsultas.setCommandListener(this);
            menuConsultas.setSelectedFlags(new boolean[]{
                        false, false, false, false, false, false, false, false
                    });
        }
        return menuConsultas;
    }

    /**
     * Performs an action assigned to the selected list element in the menuConsultas component.
     */
    public void menuConsultasAction() {
        // Each entry either opens an input form or starts a request through a new wait screen
        // whose failure target is this menu. viewSaldo and viewTerminalInfo are used through their
        // fields, so initialize must have run.
        String o = getMenuConsultas().getString(getMenuConsultas().getSelectedIndex());
        if (o != null) {
            if (o.equals("Ult. Transaccion")) {
                switchDisplayable(null,
                        getNewWaitScreen(wsmsgfactory.getWsMessageGetLastTxn(),
                        getMenuConsultas(), getFormVerTxn()));
            } else if (o.equals("Transacci\u00F3n")) {
                switchDisplayable(null, getFormConsultaTxn());
            } else if (o.equals("Saldo")) {
                switchDisplayable(null,
                        getNewWaitScreen(wsmsgfactory.getWsMessageGetSaldo(),
                        getMenuConsultas(), viewSaldo));
            } else if (o.equals("Ventas")) {
                switchDisplayable(null, mostrarConsultaTransacciones());
            } else if (o.equals("Ult. Trans. NO Ok")) {
                // This query fails back to the rebuilt main menu rather than to this menu.
                this.send(this.wsmsgfactory.getWsMessageGetTxns(),
                        this.getMenuPrincipal(), this.getViewUltTransaccionesNoOk());
            } else if (o.equals("Promos Hoy")) {
                switchDisplayable(null,
                                  getNewWaitScreen(wsmsgfactory.getWsMessageGetPromocionesHoy(),
                                  getMenuConsultas(), getViewConsultaPromociones()));
            } else if (o.equals("Promos Ma\u00F1ana")) {
                switchDisplayable(null,
                        getNewWaitScreen(wsmsgfactory.getWsMessageGetPromocionesManiana(),
                        getMenuConsultas(), getViewConsultaPromociones()));
            } else if (o.equals("Información")) {
                switchDisplayable(null,
                        getNewWaitScreen(wsmsgfactory.getWsMessageGetInfo(),
                        getMenuConsultas(), viewTerminalInfo));

            }
        }
        // Supervisor-only entries inserted by getMenuPrincipalControlado; their labels come from
        // Constants.
        if ((o != null)) {
            if (o.equals(NOMBRE_TOTALES_CAJA)) {
                switchDisplayable(null,
                        getNewWaitScreen(wsmsgfactory.getWsMessageGetTotales(),
                        getMenuConsultas(), viewTotales));
            } else if (o.equals(NOMBRE_CUENTA_CORRIENTE)) {
                switchDisplayable(null, getFormCuentaCorriente());
            } else if (o.equals(NOMBRE_GANANCIAS)) {
                switchDisplayable(null, getFormConsultaGanancias());
            }
        }
    }

    /**
     * Returns an initiliazed instance of backCommand component.
     * @return the initialized component instance
     */
    public Command getBackCommand() {
        if (backCommand == null) {
            backCommand = new Command("Volver", Command.BACK, 0);
        }
        return backCommand;
    }

    /**
     * Returns an initiliazed instance of esaldo component.
     * @return the initialized component instance
     */
    public StringItem getEsaldo() {
        if (esaldo == null) {
            esaldo = new StringItem("Saldo: $", "", Item.PLAIN);
        }
        return esaldo;
    }

    /**
     * Returns an initiliazed instance of ecomision component.
     * @return the initialized component instance
     */
    public StringItem getEcomision() {
        if (ecomision == null) {
            ecomision = new StringItem("Comisiones Pendientes: $", "");
        }
        return ecomision;
    }

    /**
     * Lists only products whose service is servicioSeleccionado and whose provider is prov,
     * comparing by reference, so the login response must hand out shared Servicio and Proveedor
     * objects. With 5 products of which 2 match, the list gets 2 entries, productosActuales[0] and
     * [1] hold them, and the other slots stay null.
     */
    public void cargarMenuProductos(Proveedor prov) {
        Producto prod;
        limpiarProductosActuales();
        boolean compareService;
        boolean compareProvider;
        for (int e = 0; e < productos.size(); e++) {
            prod = (Producto) productos.elementAt(e);
            compareService = (prod.getServicio() == servicioSeleccionado);
            compareProvider = (prod.getProveedor() == prov);
            if (compareService && compareProvider) {
                menuProductos.append(prod.getNombre(), null);
                productosActuales[pospa] = prod;
                pospa++;
            }
        }
    }

    /**
     * Performs an action assigned to the selected list element in the menuServicios component.
     */
    public void menuServiciosAction2() {
        Servicio serv;

        // The list position indexes servicios directly, so the list must hold the services in
        // vector order; on an empty list the index is -1 and elementAt throws.
        serv = (Servicio) servicios.elementAt(
                getMenuServicios().getSelectedIndex());
        if (serv != null) {
            this.servicioSeleccionado = serv;
            switchDisplayable(null, getMenuProveedores());
        }
    }

    /**
     * Performs an action assigned to the selected list element in the menuProveedores component.
     */
    public void menuProveedoresAction2() {
        Proveedor prov;
        // Same positional lookup into proveedores, with the same ordering rule and the same
        // exception on an empty list.
        prov = (Proveedor) proveedores.elementAt(getMenuProveedores().getSelectedIndex());
        if (prov != null) {
            this.cargarMenuProductos(prov);
            switchDisplayable(null, getMenuProductos());
        }
    }

    /**
     * Performs an action assigned to the selected list element in the menuProductos component.
     */
    public void menuProductosAction2() {
        Producto prod;
        // The product comes from getProductoSeleccionado, set earlier through
        // setProductoSeleccionado, not from the list position; with none set, nothing happens.
        prod = this.getProductoSeleccionado();
        if (prod != null) {
            this.productoSeleccionado = prod;
            Form next = this.getViewRecargar();
            this.recargaProducto.setString(prod.getNombre());
            switchDisplayable(null, next);
            // Position 2 of viewRecargar is the phone number field, so focus lands there, past the
            // product and area code; reordering the form items changes which field gets focus.
            getDisplay().setCurrentItem(next.get(2));
        }
    }

    /**
     * Returns an initiliazed instance of viewRecargar component.
     * @return the initialized component instance
     */
    public Form getViewRecargar() {
        if (viewRecargar == null) {
            // Item order matters: menuProductosAction2 focuses position 2, the number field.
            viewRecargar = new Form("Recarga", new Item[]{
                        getRecargaProducto(), getRecargaCodArea(), getRecargaNumero(), getRecargaMonto()
                    });
            viewRecargar.addCommand(getRecargar());
            viewRecargar.addCommand(this.getBack());
            viewRecargar.setCommandListener(this);
        }
        return viewRecargar;
    }

    /**
     * Returns an initiliazed instance of recargaMonto component.
     * @return the initialized component instance
     */
    public TextField getRecargaMonto() {
        if (recargaMonto == null) {
            recargaMonto = new TextField("Monto:", "", 32, TextField.NUMERIC);
        }
        return recargaMonto;
    }

    /**
     * Returns an initiliazed instance of recargaNumero component.
     * @return the initialized component instance
     */
    public TextField getRecargaNumero() {
        if (recargaNumero == null) {
            recargaNumero = new TextField("N\u00FAmero (Sin el 15):", "", 32,
                    TextField.NUMERIC);
        }
        return recargaNumero;
    }

    /**
     * Returns an initiliazed instance of recargar component.
     * @return the initialized component instance
     */
    public Command getRecargar() {
        if (Recargar == null) {
            Recargar = new Command("Ok", Command.OK, 0);
        }
        return Recargar;
    }

    /**
     * Returns an initiliazed instance of formLogin component.
     * @return the initialized component instance
     */
    public Form getFormLogin() {
        if (formLogin == null) {
            // Titled with getTitle, so the test or production flag shows on the login screen.
            formLogin = new Form(getTitle(), new Item[]{
                        getUsername(), getPassword(), getMerchant()
                    });
            formLogin.addCommand(getLoginCommand());
            formLogin.setCommandListener(this);
        }
        return formLogin;
    }

    /**
     * Returns an initiliazed instance of username component.
     * @return the initialized component instance
     */
    public TextField getUsername() {
        if (username == null) {
            // Initial text comes from the testing getters, which return empty strings.
            username = new TextField("Usuario", getTestingUsername(), 32, TextField.ANY);
        }
        return username;
    }

    /**
     * Returns an initiliazed instance of merchant component.
     * @return the initialized component instance
     */
    public TextField getMerchant() {
        if (merchant == null) {
            merchant = new TextField("Comercio", getTestingMerchant(), 32, TextField.NUMERIC);
        }
        return merchant;
    }

    /**
     * Returns an initiliazed instance of password component.
     * @return the initialized component instance
     */
    public TextField getPassword() {
        if (password == null) {
            // Numeric masked entry; forzarCambioClave compares this field's text after login, so
            // it must still hold the entered password then.
            password = new TextField("Clave",getTestingPassword(), 32, TextField.NUMERIC | TextField.PASSWORD);
        }
        return password;
    }

    /**
     * Returns an initiliazed instance of loginCommand component.
     * @return the initialized component instance
     */
    public Command getLoginCommand() {
        if (LoginCommand == null) {
            LoginCommand = new Command("Ingresar", Command.OK, 0);
        }
        return LoginCommand;
    }

    /**
     * Returns an initiliazed instance of finRecarga component.
     * @return the initialized component instance
     */
    public Alert getFinRecarga() {
        if (finRecarga == null) {
            finRecarga = new Alert("Recarga Virtual",
                    "Recarga exitosa",
                    null,
                    AlertType.INFO);
            finRecarga.setTimeout(Alert.FOREVER);
        }
        return finRecarga;
    }

    /**
     * Returns an initiliazed instance of recargaCodArea component.
     * @return the initialized component instance
     */
    public TextField getRecargaCodArea() {
        if (recargaCodArea == null) {
            recargaCodArea = new TextField("C\u00F3d. \u00C1rea (Sin el 0):", "",
                    32, TextField.NUMERIC);
        }
        return recargaCodArea;
    }

    /**
     * Returns an initiliazed instance of formConsultaTxn component.
     * @return the initialized component instance
     */
    public Form getFormConsultaTxn() {
        if (formConsultaTxn == null) {
            formConsultaTxn = new Form("Transacci\u00F3n", new Item[]{
                        getId_txn()
                    });
            formConsultaTxn.addCommand(getBackCommand());
            formConsultaTxn.setCommandListener(this);
        }
        return formConsultaTxn;
    }

    /**
     * Returns an initiliazed instance of formVerTxn component.
     * @return the initialized component instance
     */
    public Form getFormVerTxn() {
        if (formVerTxn == null) {
            formVerTxn = new Form("Transacci\u00F3n", new Item[]{
                        tableVerTxn
                    });
            formVerTxn.addCommand(getBackCommand2());
            formVerTxn.setCommandListener(this);
        }
        return formVerTxn;
    }

    /**
     * Returns an initiliazed instance of backCommand2 component.
     * @return the initialized component instance
     */
    public Command getBackCommand2() {
        if (backCommand2 == null) {
            backCommand2 = new Command("Back", Command.BACK, 0);
        }
        return backCommand2;
    }

    /**
     * Returns an initiliazed instance of id_txn component.
     * @return the initialized component instance
     */
    public TextField getId_txn() {
        if (id_txn == null) {
            // OK is an item command with this MIDlet as ItemCommandListener, so it arrives in
            // commandAction(Command, Item); the form itself only carries Back.
            id_txn = new TextField("Id de transacci\u00F3n", "", 32, TextField.NUMERIC);
            id_txn.addCommand(getOk());
            id_txn.setItemCommandListener(this);
            id_txn.setDefaultCommand(getOk());
        }
        return id_txn;
    }

    /**
     * Returns an initiliazed instance of menuOtros component.
     * @return the initialized component instance
     */
    public List getMenuOtros() {
        if (menuOtros == null) {
            // Two base entries. Supervisors get NOMBRE_ASIGNACION_COMISIONES inserted at position
            // 1, and the vendor branch of armarMenu deletes position 1.
            menuOtros = new List("Otras Operaciones", Choice.IMPLICIT);
            menuOtros.append("Cambiar Clave", null);
            menuOtros.append("Anular Transacci\u00F3n", null);
            menuOtros.addCommand(this.getBack());
            menuOtros.setCommandListener(this);
            menuOtros.setSelectedFlags(new boolean[]{
                        false, false
                    });
        }
        return menuOtros;
    }

    /**
     * Performs an action assigned to the selected list element in the menuOtros component.
     */
    public void menuOtrosAction() {
        // Base entries are matched by label and the supervisor entry by its constant, so inserted
        // entries do not shift the handling.
        String o = getMenuOtros().getString(getMenuOtros().getSelectedIndex());
        if (o != null) {
            if (o.equals("Cambiar Clave")) {
                switchDisplayable(null, getFormCambioClave());
            } else if (o.equals("Anular Transacci\u00F3n")) {
                switchDisplayable(null, getFormCancelarRecarga());
            }
        }
        if ((o != null) && (o.equals(NOMBRE_ASIGNACION_COMISIONES))) {
            switchDisplayable(null, getFormComisiones());
        }
    }

    /**
     * Returns an initiliazed instance of formCambioClave component.
     * @return the initialized component instance
     */
    public Form getFormCambioClave() {
        if (formCambioClave == null) {
            formCambioClave = new Form("Cambio de Clave", new Item[]{
                        getM_clave_actual(), getM_clave_nueva(), getM_clave_repeticion()
                    });
            formCambioClave.addCommand(getBackCommand());
            formCambioClave.addCommand(getOk());
            formCambioClave.setCommandListener(this);
        }
        return formCambioClave;
    }

    /**
     * Returns an initiliazed instance of formComisiones component.
     * @return the initialized component instance
     */
    public Form getFormComisiones() {
        if (formComisiones == null) {
            formComisiones = new Form("Asignaci\u00F3n de comisiones", new Item[]{
                        getMontoComi()
                    });
            formComisiones.addCommand(getBackCommand());
            formComisiones.addCommand(getOk());
            formComisiones.setCommandListener(this);
        }
        return formComisiones;
    }

    /**
     * Responds to commands issued on items in IForm displays.
     * @param command the source command.
     * @param item the source item for the command.
     * @see javax.microedition.lcdui.ItemCommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Item)
     */
    public void commandAction(Command command, Item item) {
        // Item-level commands. For cantidadTransacciones OK has no action; for id_txn it sends the
        // transaction lookup, failing back to menuConsultas and showing formVerTxn on success.
        if (item == cantidadTransacciones) {
            if (command == back) {
                switchDisplayable(null, getMenuConsultas());
            } else if (command == ok) {
            }
        } else if (item == id_txn) {
            if (command == ok) {
                switchDisplayable(null,
                        getNewWaitScreen(wsmsgfactory.getWsMessageGetTxn(),
                        getMenuConsultas(), getFormVerTxn()));
            }
        }
    }

    /**
     * Returns an initiliazed instance of etot_caja component.
     * @return the initialized component instance
     */
    public StringItem getEtot_caja() {
        if (etot_caja == null) {
            etot_caja = new StringItem("Total de Caja", "");
        }
        return etot_caja;
    }

    /**
     * Returns an initiliazed instance of etot_turno component.
     * @return the initialized component instance
     */
    public StringItem getEtot_turno() {
        if (etot_turno == null) {
            etot_turno = new StringItem("Total del turno actual", "");
        }
        return etot_turno;
    }

    /**
     * Returns an initiliazed instance of alertOk component.
     * @return the initialized component instance
     */
    public Alert getAlertOk() {
        if (alertOk == null) {
            alertOk = new Alert("Informaci\u00F3n", "Operaci\u00F3n finalizada correctamente", null,
                    AlertType.INFO);
            alertOk.setTimeout(Alert.FOREVER);
        }
        return alertOk;
    }

    /**
     * Returns an initiliazed instance of montoComi component.
     * @return the initialized component instance
     */
    public TextField getMontoComi() {
        if (montoComi == null) {
            // At most 6 digits can be entered.
            montoComi = new TextField("Ingrese el monto solicitado", "", 6,
                    TextField.NUMERIC);
        }
        return montoComi;
    }

    /**
     * Returns an initiliazed instance of m_clave_actual component.
     * @return the initialized component instance
     */
    public TextField getM_clave_actual() {
        if (m_clave_actual == null) {
            // Six masked numeric characters at most; the preferred width is 32 with the height
            // left to the device through -1.
            m_clave_actual = new TextField("Clave Actual", "", 6, TextField.NUMERIC | TextField.PASSWORD);
            m_clave_actual.setPreferredSize(32, -1);
        }
        return m_clave_actual;
    }

    /**
     * Returns an initiliazed instance of m_clave_nueva component.
     * @return the initialized component instance
     */
    public TextField getM_clave_nueva() {
        if (m_clave_nueva == null) {
            m_clave_nueva = new TextField("Clave Nueva", "", 6, TextField.NUMERIC | TextField.PASSWORD);
            m_clave_nueva.setPreferredSize(32, -1);
        }
        return m_clave_nueva;
    }

    /**
     * Returns an initiliazed instance of m_clave_repeticion component.
     * @return the initialized component instance
     */
    public TextField getM_clave_repeticion() {
        if (m_clave_repeticion == null) {
            m_clave_repeticion = new TextField("Repetir Clave Nueva", "", 6, TextField.NUMERIC | TextField.PASSWORD);
            m_clave_repeticion.setPreferredSize(32, -1);
        }
        return m_clave_repeticion;
    }

    /**
     * Returns an initiliazed instance of back component.
     * @return the initialized component instance
     */
    public Command getBack() {
        if (back == null) {
            back = new Command("Volver", Command.BACK, 0);
        }
        return back;
    }

    /**
     * Returns an initiliazed instance of menuVendedores component.
     * @return the initialized component instance
     */
    public List getMenuVendedores() {
        if (menuVendedores == null) {
            menuVendedores = new List("Vendedores", Choice.IMPLICIT);
            menuVendedores.append("Agregar Operador", null);
            menuVendedores.append("Cambiar Clave de Operador", null);
            menuVendedores.append("Eliminar Operador", null);
            menuVendedores.addCommand(this.getBack());
            menuVendedores.setCommandListener(this);
            menuVendedores.setSelectedFlags(new boolean[]{
                        false, false, false
                    });
        }
        return menuVendedores;
    }

    /**
     * Performs an action assigned to the selected list element in the menuVendedores component.
     */
    public void menuVendedoresAction() {
        String o = getMenuVendedores().getString(getMenuVendedores().getSelectedIndex());
        if (o != null) {
            if (o.equals("Agregar Operador")) {
                switchDisplayable(null, getFormNuevoOperador());
            } else if (o.equals("Cambiar Clave de Operador")) {
                switchDisplayable(null, getFormCambiarOperador());
            } else if (o.equals("Eliminar Operador")) {
                switchDisplayable(null, getFormEliminarOperador());
            }
        }
    }

    /**
     * Returns an initiliazed instance of formNuevoOperador component.
     * @return the initialized component instance
     */
    public Form getFormNuevoOperador() {
        if (formNuevoOperador == null) {
            formNuevoOperador = new Form("Agregar Operador", new Item[]{
                        getN_nombre(), getN_usuario(), getN_clave(), getN_confirmar_clave()
                    });
            formNuevoOperador.addCommand(this.getBack());
            formNuevoOperador.addCommand(getOk());
            formNuevoOperador.setCommandListener(this);
        }
        return formNuevoOperador;
    }

    /**
     * Returns an initiliazed instance of n_nombre component.
     * @return the initialized component instance
     */
    public TextField getN_nombre() {
        if (n_nombre == null) {
            n_nombre = new TextField("Nombre real", "", 32, TextField.ANY);
        }
        return n_nombre;
    }

    /**
     * Returns an initiliazed instance of n_usuario component.
     * @return the initialized component instance
     */
    public TextField getN_usuario() {
        if (n_usuario == null) {
            // Here the height, not the width, is fixed at 32, unlike the change-password fields.
            n_usuario = new TextField("Usuario", "", 6, TextField.ANY);
            n_usuario.setPreferredSize(-1, 32);
        }
        return n_usuario;
    }

    /**
     * Returns an initiliazed instance of n_clave component.
     * @return the initialized component instance
     */
    public TextField getN_clave() {
        if (n_clave == null) {
            n_clave = new TextField("Clave", "", 6, TextField.NUMERIC | TextField.NON_PREDICTIVE | TextField.PASSWORD);
            n_clave.setPreferredSize(-1, 32);
        }
        return n_clave;
    }

    /**
     * Returns an initiliazed instance of n_confirmar_clave component.
     * @return the initialized component instance
     */
    public TextField getN_confirmar_clave() {
        if (n_confirmar_clave == null) {
            n_confirmar_clave = new TextField("Confirmar clave", "", 6, TextField.NUMERIC | TextField.NON_PREDICTIVE | TextField.PASSWORD);
            n_confirmar_clave.setPreferredSize(-1, 32);
        }
        return n_confirmar_clave;
    }

    /**
     * Returns an initiliazed instance of formCambiarOperador component.
     * @return the initialized component instance
     */
    public Form getFormCambiarOperador() {
        if (formCambiarOperador == null) {
            formCambiarOperador = new Form("Cambiar clave de Operador", new Item[]{
                        getM_operador(), getM_nueva_clave(), getM_confirm_clave()
                    });
            formCambiarOperador.addCommand(this.getBack());
            formCambiarOperador.addCommand(getOk());
            formCambiarOperador.setCommandListener(this);
        }
        return formCambiarOperador;
    }

    /**
     * Returns an initiliazed instance of formEliminarOperador component.
     * @return the initialized component instance
     */
    public Form getFormEliminarOperador() {
        if (formEliminarOperador == null) {
            formEliminarOperador = new Form("Eliminar Operador", new Item[]{
                        getE_usuario()
                    });
            formEliminarOperador.addCommand(this.getBack());
            formEliminarOperador.addCommand(getOk());
            formEliminarOperador.setCommandListener(this);
        }
        return formEliminarOperador;
    }

    /**
     * Returns an initiliazed instance of e_usuario component.
     * @return the initialized component instance
     */
    public TextField getE_usuario() {
        if (e_usuario == null) {
            e_usuario = new TextField("Nombre de Usuario", "", 32,
                    TextField.ANY);
        }
        return e_usuario;
    }

    /**
     * Returns an initiliazed instance of m_operador component.
     * @return the initialized component instance
     */
    public TextField getM_operador() {
        if (m_operador == null) {
            m_operador = new TextField("Operador", "", 6, TextField.ANY);
            m_operador.setPreferredSize(32, -1);
        }
        return m_operador;
    }

    /**
     * Returns an initiliazed instance of m_nueva_clave component.
     * @return the initialized component instance
     */
    public TextField getM_nueva_clave() {
        if (m_nueva_clave == null) {
            m_nueva_clave = new TextField("Nueva clave", "", 6, TextField.NUMERIC | TextField.PASSWORD);
            m_nueva_clave.setPreferredSize(32, -1);
        }
        return m_nueva_clave;
    }

    /**
     * Returns an initiliazed instance of m_confirm_clave component.
     * @return the initialized component instance
     */
    public TextField getM_confirm_clave() {
        if (m_confirm_clave == null) {
            m_confirm_clave = new TextField("Confirmar nueva clave", "", 6, TextField.NUMERIC | TextField.PASSWORD);
            m_confirm_clave.setPreferredSize(32, -1);
        }
        return m_confirm_clave;
    }

    /**
     * Returns an initiliazed instance of formCancelarRecarga component.
     * @return the initialized component instance
     */
    public Form getFormCancelarRecarga() {
        if (formCancelarRecarga == null) {
            formCancelarRecarga = new Form("Anular Transacci\u00F3n", new Item[]{
                        getAid_txn()
                    });
            formCancelarRecarga.addCommand(getOk());
            formCancelarRecarga.addCommand(this.getBack());
            formCancelarRecarga.setCommandListener(this);
        }
        return formCancelarRecarga;
    }

    /**
     * Returns an initiliazed instance of aid_txn component.
     * @return the initialized component instance
     */
    public TextField getAid_txn() {
        if (aid_txn == null) {
            aid_txn = new TextField("ID de transacci\u00F3n", "", 32, TextField.NUMERIC);
        }
        return aid_txn;
    }

    /**
     * Returns an initiliazed instance of recargaProducto component.
     * @return the initialized component instance
     */
    public TextField getRecargaProducto() {
        if (recargaProducto == null) {
            recargaProducto = new TextField("Producto", "", 32, TextField.UNEDITABLE);
        }
        return recargaProducto;
    }

    /**
     * Returns an initiliazed instance of menuProveedores component.
     * @return the initialized component instance
     */
    public List getMenuProveedores() {
        if (menuProveedores == null) {
            menuProveedores = new List("Proveedores", Choice.IMPLICIT);
            menuProveedores.addCommand(this.getBack());
            menuProveedores.setCommandListener(this);
        }
        return menuProveedores;
    }

    /**
     * Performs an action assigned to the selected list element in the menuProveedores component.
     */
    public void menuProveedoresAction() {
        // Reads the selected label and discards it; selection on this list is acted on by
        // menuProveedoresAction2 in the second routing chain.
        getMenuProveedores().getString(
                getMenuProveedores().getSelectedIndex());
    }

    /**
     * Returns an initiliazed instance of menuServicios component.
     * @return the initialized component instance
     */
    public List getMenuServicios() {
        if (menuServicios == null) {
            menuServicios = new List("Servicios", Choice.IMPLICIT);
            menuServicios.addCommand(this.getBack());
            menuServicios.setCommandListener(this);
        }
        return menuServicios;
    }

    /**
     * Performs an action assigned to the selected list element in the menuServicios component.
     */
    public void menuServiciosAction() {
        // Reads and discards the label; menuServiciosAction2 in the second routing chain does the
        // work.
        getMenuServicios().getString(
                getMenuServicios().getSelectedIndex());
    }

    /**
     * Returns an initiliazed instance of menuProductos component.
     * @return the initialized component instance
     */
    public List getMenuProductos() {
        if (menuProductos == null) {
            menuProductos = new List("Productos", Choice.IMPLICIT);
            menuProductos.addCommand(this.getBack());
            menuProductos.setCommandListener(this);
        }
        return menuProductos;
    }

    /**
     * Performs an action assigned to the selected list element in the menuProductos component.
     */
    public void menuProductosAction() {
        // Reads and discards the label; menuProductosAction2 in the second routing chain does the
        // work.
        getMenuProductos().getString(
                getMenuProductos().getSelectedIndex());
    }

    /**
     * Returns an initiliazed instance of exitCommand component.
     * @return the initialized component instance
     */
    public Command getExitCommand() {
        if (exitCommand == null) {
            exitCommand = new Command("Exit", Command.EXIT, 0);
        }
        return exitCommand;
    }

    /**
     * Returns an initiliazed instance of form component.
     * @return the initialized component instance
     */
    public Form getForm() {
        if (form == null) {
            form = new Form("form", new Item[]{
                        getTextField()
                    });
            form.addCommand(getOk());
            form.addCommand(this.getBack());
            form.setCommandListener(this);
        }
        return form;
    }

    /**
     * Returns an initiliazed instance of textField component.
     * @return the initialized component instance
     */
    public TextField getTextField() {
        if (textField == null) {
            // A null initial text gives an empty field.
            textField = new TextField("ID de Transacci\u00F3n", null, 32, TextField.NUMERIC);
        }
        return textField;
    }

    /**
     * Returns an initiliazed instance of viewUltTransaccionesNoOk component.
     * @return the initialized component instance
     */
    public Form getViewUltTransaccionesNoOk() {
        if (viewUltTransaccionesNoOk == null) {
            viewUltTransaccionesNoOk = new Form("Ult. Transacciones NO Ok", new Item[]{
                        getTableConsultaUltTxnsNoOk()
                    });
            viewUltTransaccionesNoOk.addCommand(this.getBack());
            viewUltTransaccionesNoOk.setCommandListener(this);
        }
        return viewUltTransaccionesNoOk;
    }

    /**
     * Returns an initiliazed instance of tableConsultaUltTxnsNoOk component.
     * @return the initialized component instance
     */
    public TableItem getTableConsultaUltTxnsNoOk() {
        if (tableConsultaUltTxnsNoOk == null) {
            tableConsultaUltTxnsNoOk = new TableItem(getDisplay(),
                    "Transacciones");
        }
        return tableConsultaUltTxnsNoOk;
    }

    /**
     * Returns an initiliazed instance of formConsultaUltTxns component.
     * @return the initialized component instance
     */
    public Form getFormConsultaUltTxns() {
        if (formConsultaUltTxns == null) {
            // The form has no commands or listener of its own; cantidadTransacciones carries OK
            // and Back as item commands.
            formConsultaUltTxns = new Form("Ult. Transacciones NO Ok", new Item[]{
                        getCantidadTransacciones()
                    });
        }
        return formConsultaUltTxns;
    }

    /**
     * Returns an initiliazed instance of cantidadTransacciones component.
     * @return the initialized component instance
     */
    public TextField getCantidadTransacciones() {
        if (cantidadTransacciones == null) {
            cantidadTransacciones = new TextField("Cantidad de Trans.", null, 32,
                    TextField.NUMERIC);
            cantidadTransacciones.addCommand(getOk());
            cantidadTransacciones.addCommand(this.getBack());
            cantidadTransacciones.setItemCommandListener(this);
        }
        return cantidadTransacciones;
    }

    /**
     * Returns an initiliazed instance of modelViewConfirmacionRecargar component.
     * @return the initialized component instance
     */
    public SimpleTableModel getModelViewConfirmacionRecargar() {
        if (modelViewConfirmacionRecargar == null) {
            // Three one-column rows of empty text as a placeholder;
            // fillModelViewConfirmacionRecargar replaces the values with two, three or four rows.
            modelViewConfirmacionRecargar = new SimpleTableModel(new String[][]{
                            new String[]{""},
                            new String[]{""},
                            new String[]{""}
                    }, null);
        }
        return modelViewConfirmacionRecargar;
    }

    /**
     * Returns an initiliazed instance of viewConfirmacionRecargar component.
     * @return the initialized component instance
     */
    public Form getViewConfirmacionRecargar() {
        if (viewConfirmacionRecargar == null) {
            // Shared confirmation screen for every sale type; OK runs seleccionMensajeVenta and
            // Back returns to the service's product menu.
            viewConfirmacionRecargar = new Form("Confirmacion", new Item[]{
                        getTituloViewConfirmacionRecargar(), getTableViewConfirmacionRecargar()
                    });
            viewConfirmacionRecargar.addCommand(getOk());
            viewConfirmacionRecargar.addCommand(this.getBack());
            viewConfirmacionRecargar.setCommandListener(this);
        }
        return viewConfirmacionRecargar;
    }

    /**
     * Returns an initiliazed instance of tableViewConfirmacionRecargar component.
     * @return the initialized component instance
     */
    public TableItem getTableViewConfirmacionRecargar() {
        if (tableViewConfirmacionRecargar == null) {
            tableViewConfirmacionRecargar = new TableItem(getDisplay(), null);
            tableViewConfirmacionRecargar.setModel(getModelViewConfirmacionRecargar());
        }
        return tableViewConfirmacionRecargar;
    }

    /**
     * Returns an initiliazed instance of tituloViewConfirmacionRecargar component.
     * @return the initialized component instance
     */
    public StringItem getTituloViewConfirmacionRecargar() {
        if (tituloViewConfirmacionRecargar == null) {
            tituloViewConfirmacionRecargar = new StringItem(TITULO_VIEW_CONFIRMAR_RECARGAR, null);
        }
        return tituloViewConfirmacionRecargar;
    }

    /**
     * Returns an initiliazed instance of formConsultaTxns component.
     * @return the initialized component instance
     */
    public Form getFormConsultaTxns() {
        if (formConsultaTxns == null) {
            formConsultaTxns = new Form("Consulta por Transacciones", new Item[]{
                        getFechaConsultaTxns(), getChoiceProductos(), getChoiceEstado(), getFormConsultaTxnsVendedor()
                    });
            formConsultaTxns.addCommand(getOk());
            formConsultaTxns.addCommand(this.getBack());
            formConsultaTxns.setCommandListener(this);
        }
        return formConsultaTxns;
    }

    /**
     * Returns an initiliazed instance of fechaConsultaTxns component.
     * @return the initialized component instance
     */
    public DateField getFechaConsultaTxns() {
        if (fechaConsultaTxns == null) {
            fechaConsultaTxns = new DateField("D\u00EDa", DateField.DATE);
            // Defaults to the date at creation; nothing here sets it again on later visits.
            fechaConsultaTxns.setDate(new java.util.Date(System.currentTimeMillis()));
        }
        return fechaConsultaTxns;
    }

    /**
     * Returns an initiliazed instance of choiceProductos component.
     * @return the initialized component instance
     */
    public ChoiceGroup getChoiceProductos() {
        if (choiceProductos == null) {
            // Empty until cargarChoicesProductosConsultaTransaccion fills it from productos.
            choiceProductos = new ChoiceGroup("Producto",Choice.POPUP);
            choiceProductos.setFitPolicy(Choice.TEXT_WRAP_OFF);
        }
        return choiceProductos;
    }

    /**
     * Returns an initiliazed instance of choiceEstado component.
     * @return the initialized component instance
     */
    public ChoiceGroup getChoiceEstado() {
        if (choiceEstado == null) {
            choiceEstado = new ChoiceGroup("Estado", Choice.POPUP);
            choiceEstado.append("Confirmadas", null);
            choiceEstado.append("Pendientes", null);
            choiceEstado.append("Anuladas", null);
            choiceEstado.setFitPolicy(Choice.TEXT_WRAP_DEFAULT);
            // All flags false on a popup group still leaves the first entry, Confirmadas,
            // selected, since an exclusive group always keeps one selection; getEstadoSeleccionado
            // then yields OK.
            choiceEstado.setSelectedFlags(new boolean[]{
                        false, false, false
                    });
        }
        return choiceEstado;
    }

    /**
     * Returns an initiliazed instance of viewTransacciones component.
     * @return the initialized component instance
     */
    public Form getViewTransacciones() {
        if (viewTransacciones == null) {
            // Holds a description, one table and a total; makeGenericForm reuses it for other
            // listings, replacing title, table model and total.
            viewTransacciones = new Form("Ventas", new Item[]{
                        getDescripcionViewTransacciones(), getTableConsultaTxns(), getTotalVentas()
                    });
            viewTransacciones.addCommand(this.getBack());
            viewTransacciones.setCommandListener(this);
        }
        return viewTransacciones;
    }

    /**
     * Returns an initiliazed instance of descripcionViewTransacciones component.
     * @return the initialized component instance
     */
    public StringItem getDescripcionViewTransacciones() {
        if (descripcionViewTransacciones == null) {
            descripcionViewTransacciones = new StringItem("", "", Item.PLAIN);
        }
        return descripcionViewTransacciones;
    }

    /**
     * Returns an initiliazed instance of tableConsultaTxns component.
     * @return the initialized component instance
     */
    public TableItem getTableConsultaTxns() {
        if (tableConsultaTxns == null) {
            tableConsultaTxns = new TableItem(getDisplay(), "");
        }
        return tableConsultaTxns;
    }

    /**
     * Returns an initiliazed instance of tableCuentaCorriente component.
     * @return the initialized component instance
     */
    public TableItem getTableCuentaCorriente() {
        if (tableCuentaCorriente == null) {
            tableCuentaCorriente = new TableItem(getDisplay(), "Movimientos");
            tableCuentaCorriente.setModel(getModelViewCuentaCorriente());
        }
        return tableCuentaCorriente;
    }

    /**
     * Returns an initiliazed instance of modelViewCuentaCorriente component.
     * @return the initialized component instance
     */
    public SimpleTableModel getModelViewCuentaCorriente() {
        if (modelViewCuentaCorriente == null) {
            // Starts with no rows until values are set.
            modelViewCuentaCorriente = new SimpleTableModel((String[][]) null, null);
        }
        return modelViewCuentaCorriente;
    }

    /**
     * Returns an initiliazed instance of RecargarDTV component.
     * @return the initialized component instance
     */
    public Command getRecargarDTV() {
        if (RecargarDTV == null) {
            RecargarDTV = new Command("Ok", Command.OK, 0);
        }
        return RecargarDTV;
    }

    /**
     * Returns an initiliazed instance of viewCuentaCorriente2 component.
     * @return the initialized component instance
     */
    public Form getViewCuentaCorriente2() {
        if (viewCuentaCorriente2 == null) {
            viewCuentaCorriente2 = new Form("Cuenta Corriente", new Item[]{
                        getTableCuentaCorriente()
                    });
            viewCuentaCorriente2.addCommand(getOk());
            viewCuentaCorriente2.setCommandListener(this);
        }
        return viewCuentaCorriente2;
    }

    /**
     * Returns an initiliazed instance of formCuentaCorriente component.
     * @return the initialized component instance
     */
    public Form getFormCuentaCorriente() {
        if (formCuentaCorriente == null) {
            formCuentaCorriente = new Form("Cuenta Corriente", new Item[]{
                        getFechaCuentaCorriente()
                    });
            formCuentaCorriente.addCommand(getOk());
            formCuentaCorriente.addCommand(this.getBack());
            formCuentaCorriente.setCommandListener(this);
        }
        return formCuentaCorriente;
    }

    /**
     * Returns an initiliazed instance of fechaCuentaCorriente component.
     * @return the initialized component instance
     */
    public DateField getFechaCuentaCorriente() {
        if (fechaCuentaCorriente == null) {
            fechaCuentaCorriente = new DateField("Fecha", DateField.DATE);
            fechaCuentaCorriente.setDate(new java.util.Date(System.currentTimeMillis()));
        }
        return fechaCuentaCorriente;
    }

    /**
     * Returns an initiliazed instance of totalVentas component.
     * @return the initialized component instance
     */
    public StringItem getTotalVentas() {
        if (totalVentas == null) {
            totalVentas = new StringItem("Total:", "0.00", Item.PLAIN);
        }
        return totalVentas;
    }

    /**
     * Returns an initiliazed instance of confirmaSalir component.
     * @return the initialized component instance
     */
    public Alert getConfirmaSalir() {
        if (confirmaSalir == null) {
            // Waits for a choice with no timeout: Si leads to exitMIDlet and No back to the main
            // menu, both through the confirmaSalir branch.
            confirmaSalir = new Alert("Confirmaci\u00F3n.", "Est\u00E1 seguro que desea Salir?", null,
                    AlertType.CONFIRMATION);
            confirmaSalir.addCommand(getExitCommand1());
            confirmaSalir.addCommand(getCancelCommand());
            confirmaSalir.setCommandListener(this);
            confirmaSalir.setTimeout(Alert.FOREVER);
        }
        return confirmaSalir;
    }

    /**
     * Returns an initiliazed instance of exitCommand1 component.
     * @return the initialized component instance
     */
    public Command getExitCommand1() {
        if (exitCommand1 == null) {
            exitCommand1 = new Command("Si", "Si", Command.EXIT, 0);
        }
        return exitCommand1;
    }

    /**
     * Returns an initiliazed instance of cancelCommand component.
     * @return the initialized component instance
     */
    public Command getCancelCommand() {
        if (cancelCommand == null) {
            cancelCommand = new Command("No", "No", Command.CANCEL, 0);
        }
        return cancelCommand;
    }

    /**
     * Returns an initiliazed instance of saldoViewComercio component.
     * @return the initialized component instance
     */
    public StringItem getSaldoViewComercio() {
        if (saldoViewComercio == null) {
            // setSaldoResult replaces this label with the merchant code of the logged-in vendor.
            saldoViewComercio = new StringItem("Comercio: ", "");
        }
        return saldoViewComercio;
    }

    /**
     * Returns an initiliazed instance of formConsultaGanancias component.
     * @return the initialized component instance
     */
    public Form getFormConsultaGanancias() {
        if (formConsultaGanancias == null) {
            formConsultaGanancias = new Form("Ganancias", new Item[]{
                        getConsultaGananciasFechaInicio(), getConsultaGananciasFechaFin()
                    });
            formConsultaGanancias.addCommand(getConsultaGananciasOKCommand());
            formConsultaGanancias.addCommand(getConsultaGananciasBackCommand());
            formConsultaGanancias.setCommandListener(this);
        }
        return formConsultaGanancias;
    }

    /**
     * Returns an initiliazed instance of consultaGananciasFechaInicio component.
     * @return the initialized component instance
     */
    public DateField getConsultaGananciasFechaInicio() {
        if (consultaGananciasFechaInicio == null) {
            consultaGananciasFechaInicio = new DateField("Fecha Desde", DateField.DATE);
            consultaGananciasFechaInicio.setDate(
                    new java.util.Date(System.currentTimeMillis()));
        }
        return consultaGananciasFechaInicio;
    }

    /**
     * Returns an initiliazed instance of consultaGananciasFechaFin component.
     * @return the initialized component instance
     */
    public DateField getConsultaGananciasFechaFin() {
        if (consultaGananciasFechaFin == null) {
            consultaGananciasFechaFin = new DateField("Fecha Hasta", DateField.DATE);
            consultaGananciasFechaFin.setDate(
                    new java.util.Date(System.currentTimeMillis()));
        }
        return consultaGananciasFechaFin;
    }

    /**
     * Returns an initiliazed instance of consultaGananciasOKCommand component.
     * @return the initialized component instance
     */
    public Command getConsultaGananciasOKCommand() {
        if (consultaGananciasOKCommand == null) {
            consultaGananciasOKCommand = new Command("Ok", Command.OK, 0);
        }
        return consultaGananciasOKCommand;
    }

    /**
     * Returns an initiliazed instance of consultaGananciasBackCommand component.
     * @return the initialized component instance
     */
    public Command getConsultaGananciasBackCommand() {
        if (consultaGananciasBackCommand == null) {
            consultaGananciasBackCommand = new Command("Volver", Command.BACK, 0);
        }
        return consultaGananciasBackCommand;
    }

    /**
     * Returns an initiliazed instance of Pin component.
     * @return the initialized component instance
     */
    public Form getPin() {
        // Result screen for pin sales; OK returns to the rebuilt main menu.
        if (Pin == null) {
            Pin = new Form("Pin", new Item[]{
                        getPinTransaccionId(), getPinNombreProducto(), getPinSaldo(), getPinComisionesPendientes(), getPinDescription()
                    });
            Pin.addCommand(getOk());
            Pin.setCommandListener(this);
        }
        return Pin;
    }

    /**
     * Returns an initiliazed instance of pinTransaccionId component.
     * @return the initialized component instance
     */
    public StringItem getPinTransaccionId() {
        if (pinTransaccionId == null) {
            pinTransaccionId = new StringItem("ID Trans", null);
        }
        return pinTransaccionId;
    }

    /**
     * Returns an initiliazed instance of pinDescription component.
     * @return the initialized component instance
     */
    public StringItem getPinDescription() {
        if (pinDescription == null) {
            pinDescription = new StringItem("", null);
        }
        return pinDescription;
    }

    /**
     * Returns an initiliazed instance of formConsultaTxnsVendedor component.
     * @return the initialized component instance
     */
    public TextField getFormConsultaTxnsVendedor() {
        if (formConsultaTxnsVendedor == null) {
            formConsultaTxnsVendedor = new TextField("Vendedor", null, 32, TextField.ANY);
        }
        return formConsultaTxnsVendedor;
    }

    /**
     * Returns an initiliazed instance of pinNombreProducto component.
     * @return the initialized component instance
     */
    public StringItem getPinNombreProducto() {
        if (pinNombreProducto == null) {
            pinNombreProducto = new StringItem("Producto", null);
        }
        return pinNombreProducto;
    }

    /**
     * Returns an initiliazed instance of viewRecargaFinalizada component.
     * @return the initialized component instance
     */
    public Form getViewRecargaFinalizada() {
        if (viewRecargaFinalizada == null) {
            // Result screen shared by phone top-ups and the document-based sale type; it has no
            // title.
            viewRecargaFinalizada = new Form("", new Item[]{
                        getViewRecargaFinalizadaIdTrans(), getViewRecargaFinalizadaSaldo(), getViewRecargaFinalizadaComisionesPendientes(), getViewRecargaFinalizadaResultadoOperacion()
                    });
            viewRecargaFinalizada.addCommand(getOk());
            viewRecargaFinalizada.setCommandListener(this);
        }
        return viewRecargaFinalizada;
    }

    /**
     * Returns an initiliazed instance of viewRecargaFinalizadaResultadoOperacion component.
     * @return the initialized component instance
     */
    public StringItem getViewRecargaFinalizadaResultadoOperacion() {
        if (viewRecargaFinalizadaResultadoOperacion == null) {
            viewRecargaFinalizadaResultadoOperacion = new StringItem("", null);
        }
        return viewRecargaFinalizadaResultadoOperacion;
    }

    /**
     * Returns an initiliazed instance of viewRecargaFinalizadaSaldo component.
     * @return the initialized component instance
     */
    public StringItem getViewRecargaFinalizadaSaldo() {
        if (viewRecargaFinalizadaSaldo == null) {
            viewRecargaFinalizadaSaldo = new StringItem("Saldo: $", null);
        }
        return viewRecargaFinalizadaSaldo;
    }

    /**
     * Returns an initiliazed instance of viewRecargaFinalizadaComisionesPendientes component.
     * @return the initialized component instance
     */
    public StringItem getViewRecargaFinalizadaComisionesPendientes() {
        if (viewRecargaFinalizadaComisionesPendientes == null) {
            viewRecargaFinalizadaComisionesPendientes = new StringItem("Comisiones Pendientes: $", null);
        }
        return viewRecargaFinalizadaComisionesPendientes;
    }

    /**
     * Returns an initiliazed instance of pinSaldo component.
     * @return the initialized component instance
     */
    public StringItem getPinSaldo() {
        if (pinSaldo == null) {
            pinSaldo = new StringItem("Saldo: $", null);
        }
        return pinSaldo;
    }

    /**
     * Returns an initiliazed instance of pinComisionesPendientes component.
     * @return the initialized component instance
     */
    public StringItem getPinComisionesPendientes() {
        if (pinComisionesPendientes == null) {
            pinComisionesPendientes = new StringItem("Comisiones Pendientes: $", null);
        }
        return pinComisionesPendientes;
    }

    /**
     * Returns an initiliazed instance of viewRecargaFinalizadaIdTrans component.
     * @return the initialized component instance
     */
    public StringItem getViewRecargaFinalizadaIdTrans() {
        if (viewRecargaFinalizadaIdTrans == null) {
            viewRecargaFinalizadaIdTrans = new StringItem("ID Trans", null);
        }
        return viewRecargaFinalizadaIdTrans;
    }

    /**
     * Returns an initiliazed instance of granDTForm component.
     * @return the initialized component instance
     */
    public Form getGranDTForm() {
        if (granDTForm == null) {
            granDTForm = new Form("Gran DT", new Item[]{
                        getGranDTFormSeleccionTipoDocumento(), getGranDTFormDocumento(), getGranDTFormMonto()
                    });
            granDTForm.addCommand(getRecargarDTV());
            granDTForm.addCommand(getBackCommand());
            granDTForm.setCommandListener(this);
        }
        return granDTForm;
    }

    /**
     * Returns an initiliazed instance of granDTFormSeleccionTipoDocumento component.
     * @return the initialized component instance
     */
    public ChoiceGroup getGranDTFormSeleccionTipoDocumento() {
        if (granDTFormSeleccionTipoDocumento == null) {
            granDTFormSeleccionTipoDocumento = new ChoiceGroup("Tipo Documento", ChoiceGroup.POPUP);
            granDTFormSeleccionTipoDocumento.append("DNI", null);
            granDTFormSeleccionTipoDocumento.append("Cedula", null);
            granDTFormSeleccionTipoDocumento.append("LE", null);
            // The flags select DNI first, and cleanupFormRecargaGranDT restores that choice.
            granDTFormSeleccionTipoDocumento.setFitPolicy(Choice.TEXT_WRAP_DEFAULT);
            granDTFormSeleccionTipoDocumento.setSelectedFlags(new boolean[]{
                        true, false, false
                    });
        }
        return granDTFormSeleccionTipoDocumento;
    }

    /**
     * Returns an initiliazed instance of granDTFormMonto component.
     * @return the initialized component instance
     */
    public TextField getGranDTFormMonto() {
        if (granDTFormMonto == null) {
            granDTFormMonto = new TextField("Monto", "", 32, TextField.NUMERIC);
        }
        return granDTFormMonto;
    }

    /**
     * Returns an initiliazed instance of granDTFormDocumento component.
     * @return the initialized component instance
     */
    public TextField getGranDTFormDocumento() {
        if (granDTFormDocumento == null) {
            // Up to 8 digits for the document number.
            granDTFormDocumento = new TextField("Documento", "", 8, TextField.NUMERIC);
        }
        return granDTFormDocumento;
    }

    /**
     * Returns an initiliazed instance of viewRecargaDirecTV component.
     * @return the initialized component instance
     */
    public Form getViewRecargaDirecTV() {
        if (viewRecargaDirecTV == null) {
            viewRecargaDirecTV = new Form("DirecTV", new Item[]{
                        getViewRecargaDirecTVIdTarjeta(), getViewRecargaDirecTVMonto()
                    });
            viewRecargaDirecTV.addCommand(getRecargarDTV());
            viewRecargaDirecTV.addCommand(getBackCommand());
            viewRecargaDirecTV.setCommandListener(this);
        }
        return viewRecargaDirecTV;
    }

    /**
     * Returns an initiliazed instance of viewRecargaDirecTVIdTarjeta component.
     * @return the initialized component instance
     */
    public TextField getViewRecargaDirecTVIdTarjeta() {
        if (viewRecargaDirecTVIdTarjeta == null) {
            // Up to 12 digits; the confirmation splits the number into groups of four.
            viewRecargaDirecTVIdTarjeta = new TextField("Id. Tarjeta", "", 12, TextField.NUMERIC);
        }
        return viewRecargaDirecTVIdTarjeta;
    }

    /**
     * Returns an initiliazed instance of viewRecargaDirecTVMonto component.
     * @return the initialized component instance
     */
    public TextField getViewRecargaDirecTVMonto() {
        if (viewRecargaDirecTVMonto == null) {
            viewRecargaDirecTVMonto = new TextField("Monto", "", 32, TextField.NUMERIC);
        }
        return viewRecargaDirecTVMonto;
    }

    /**
     * Returns an initiliazed instance of direcTVRecargaFinalizada component.
     * @return the initialized component instance
     */
    public Form getDirecTVRecargaFinalizada() {
        if (direcTVRecargaFinalizada == null) {
            // Result screen for the card-number top-up path; OK returns to the main menu.
            direcTVRecargaFinalizada = new Form("DirecTV", new Item[]{
                        getViewDirecTVIdTrans(), getViewDirecTVIdDirecTV(), getViewDirecTVSaldo(), getViewDirecTVComisionesPendientes(), getViewDirecTVResultadoOperacion()
                    });
            direcTVRecargaFinalizada.addCommand(getOk());
            direcTVRecargaFinalizada.setCommandListener(this);
        }
        return direcTVRecargaFinalizada;
    }

    /**
     * Returns an initiliazed instance of viewDirecTVIdTrans component.
     * @return the initialized component instance
     */
    public StringItem getViewDirecTVIdTrans() {
        if (viewDirecTVIdTrans == null) {
            viewDirecTVIdTrans = new StringItem("Id Trans", "");
        }
        return viewDirecTVIdTrans;
    }

    /**
     * Returns an initiliazed instance of viewDirecTVIdDirecTV component.
     * @return the initialized component instance
     */
    public StringItem getViewDirecTVIdDirecTV() {
        if (viewDirecTVIdDirecTV == null) {
            viewDirecTVIdDirecTV = new StringItem("Id DirecTV", "");
        }
        return viewDirecTVIdDirecTV;
    }

    /**
     * Returns an initiliazed instance of viewDirecTVSaldo component.
     * @return the initialized component instance
     */
    public StringItem getViewDirecTVSaldo() {
        if (viewDirecTVSaldo == null) {
            viewDirecTVSaldo = new StringItem("Saldo $", "");
        }
        return viewDirecTVSaldo;
    }

    /**
     * Returns an initiliazed instance of viewDirecTVComisionesPendientes component.
     * @return the initialized component instance
     */
    public StringItem getViewDirecTVComisionesPendientes() {
        if (viewDirecTVComisionesPendientes == null) {
            viewDirecTVComisionesPendientes = new StringItem("Comisiones Pendientes $", "");
        }
        return viewDirecTVComisionesPendientes;
    }

    /**
     * Returns an initiliazed instance of viewDirecTVResultadoOperacion component.
     * @return the initialized component instance
     */
    public StringItem getViewDirecTVResultadoOperacion() {
        if (viewDirecTVResultadoOperacion == null) {
            viewDirecTVResultadoOperacion = new StringItem("", "");
        }
        return viewDirecTVResultadoOperacion;
    }

    /**
     * Returns a display instance.
     * @return the display instance.
     */
    public Display getDisplay() {
        // Display.getDisplay returns the same Display object for this MIDlet on each call.
        return Display.getDisplay(this);
    }

    /**
     * Exits MIDlet.
     */
    public void exitMIDlet() {
        // Clears the screen, then tells the platform the MIDlet has finished; destroyApp has
        // nothing to release.
        switchDisplayable(null, null);
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Called when MIDlet is started.
     * Checks whether the MIDlet have been already started and initialize/starts or resumes the MIDlet.
     */
    public void startApp() {
        // First start runs initialize and shows the login form; after pauseApp the call only
        // resumes, keeping the current screen and state.
        if (midletPaused) {
            resumeMIDlet();
        } else {
            initialize();
            startMIDlet();
        }
        midletPaused = false;
    }

    /**
     * Called when MIDlet is paused.
     */
    public void pauseApp() {
        midletPaused = true;
    }

    /**
     * Called to signal the MIDlet to terminate.
     * @param unconditional if true, then the MIDlet has to be unconditionally terminated and all resources has to be released.
     */
    public void destroyApp(boolean unconditional) {
    }

    public void setLasterror(String lasterror) {
        this.lasterror = lasterror;
        // falloConexion exists only after initialize, hence the check; getAlert creates the login
        // alert if needed so it carries the newest text.
        if (this.falloConexion != null) {
            this.falloConexion.setString(lasterror);
        }
        this.getAlert().setString(lasterror);
    }

    public void setSaldoResult(double saldo, double comision) {
        // Fills viewSaldo: the label shows the vendor's merchant code, and the amounts use
        // Double.toString, so 1500 shows as 1500.0 and 12.5 as 12.5. esaldo and ecomision are
        // created by initialize when it builds viewSaldo.
        getSaldoViewComercio().setLabel("Comercio: " + getVendedor().getPdv());
        esaldo.setText(Double.toString(saldo));
        ecomision.setText(Double.toString(comision));
    }

    /**
     * Writes the till and shift totals as Double.toString text, so 250 shows as 250.0.
     */
    void setTotalesResult(double caja, double turno) {
        // Both items are created by initialize.
        this.etot_caja.setText(Double.toString(caja));
        this.etot_turno.setText(Double.toString(turno));
    }

    public String getLasterror() {
        return lasterror;
    }

    /**
     * Returns the table built by initialize; it is null before startApp.
     */
    public TableItem getTableVerTxn() {
        return tableVerTxn;
    }

    public TableItem getTableInfo() {
        return tableTerminalInfo;
    }

    /**
     * These getters read their fields directly, so the form holding each field must have been
     * built before they are called.
     */
    public String getTxn() {
        return id_txn.getString();
    }

    public String getATxn() {
        return aid_txn.getString();
    }

    public String getMontoComision() {
        return montoComi.getString();
    }

    public String getClaveActual() {
        return m_clave_actual.getString();
    }

    public String getClaveNueva() {
        return m_clave_nueva.getString();
    }

    public String getClaveRepet() {
        return m_clave_repeticion.getString();
    }

    public String getNClave() {
        return n_clave.getString();
    }

    public String getNClaveRep() {
        return n_confirmar_clave.getString();
    }

    public String getNUsuario() {
        return n_usuario.getString();
    }

    public String getNNombre() {
        return n_nombre.getString();
    }

    public String getMUsuario() {
        return m_operador.getString();
    }

    public String getMClaveNueva() {
        return m_nueva_clave.getString();
    }

    public String getMClaveRep() {
        return m_confirm_clave.getString();
    }

    void setCodigoAreaRecarga(String s) {
        getRecargaCodArea().setString(s);
    }

    String getCodigoAreaRecarga() {
        // The top-up getters turn a null field text into an empty string so callers can
        // concatenate without a null check.
        String ret = getRecargaCodArea().getString();
        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    void setTelefonoRecarga(String s) {
        getRecargaNumero().setString(s);
    }

    String getTelefonoRecarga() {
        String ret = getRecargaNumero().getString();
        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    void setMontoRecarga(String s) {
        getRecargaMonto().setString(s);
    }

    String getMontoRecarga() {
        String ret = getRecargaMonto().getString();
        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    public String getEUsuario() {
        return e_usuario.getString();
    }

    /**
     * Returns an initiliazed instance of waitScreen component.
     * @return the initialized component instance
     */
    public WaitScreenConnection getNewWaitScreen(SimpleCancellableTask task, Displayable nextFail, Displayable nextSucc) {
        // Each call makes a new wait screen and stores it in waitConnection, so commandAction
        // routes only its commands; when the task ends, its FAILURE or SUCCESS command leads to
        // nextFail or nextSucc.
        waitConnection = new WaitScreenConnection(getDisplay(), nextFail, nextSucc);
        waitConnection.setTitle("Enviando mensaje");
        waitConnection.setText("Conectando...");
        waitConnection.setCommandListener(this);
        waitConnection.setTask(task);
        waitConnection.repaint();
        return waitConnection;
    }

    public void send(SimpleCancellableTask task, Displayable nextFail, Displayable nextSucc) {
        // Shows a new wait screen for task; failures go to nextFail and successes to nextSucc, or
        // to the main menu when nextSucc is an Alert.
        switchDisplayable(null, getNewWaitScreen(task, nextFail, nextSucc));
    }

    public TerminalInfo getCurrentTerminalInfo() {
        return this.tinf;
    }

    private void cleanMenuPrincipal() {
        this.__menuPrincipal__ = null;
    }

    private void cleanMenuConsultas() {
        this.menuConsultas = null;
    }

    private void cleanMenuOtros() {
        this.menuOtros = null;
    }

    public List reconstruirMenuPrincipal() {
        // Dropping the cached list makes the getter build a fresh one, so repeated insertions do
        // not pile up across calls.
        this.cleanMenuPrincipal();
        return get__menuPrincipal__();
    }

    private List reconstruirMenuConsultas() {
        this.cleanMenuConsultas();
        return getMenuConsultas();
    }

    private List reconstruirMenuOtros() {
        this.cleanMenuOtros();
        return getMenuOtros();
    }

    /**
     * Adaptación del menú principal por el rol del Vendedor.
     * @return
     */
    public List getMenuPrincipalControlado() {
        // Rebuilds the menus and, for supervisors, inserts extra entries by position: the main
        // menu becomes Consultas, NOMBRE_MENU_VENDEDORES, Otros, and menuOtros becomes Cambiar
        // Clave, NOMBRE_ASIGNACION_COMISIONES, Anular Transacción.
        List m = this.reconstruirMenuPrincipal();
        if (this.modoSupervisor()) {
            // The size check expects the two-entry simple layout; with Recargar present nothing is
            // inserted into the main menu.
            if (m.size() == 2) {
                m.insert(1, NOMBRE_MENU_VENDEDORES, null);
            }
            this.reconstruirMenuOtros().insert(1, NOMBRE_ASIGNACION_COMISIONES, null);
            List cons = this.reconstruirMenuConsultas();
            // Each insert shifts later entries: from the eight base entries, cuenta corriente goes
            // to 4 ahead of Ult. Trans. NO Ok, totales to 5, and ganancias to 7, right after Ult.
            // Trans. NO Ok now at 6, giving eleven entries.
            cons.insert(4, NOMBRE_CUENTA_CORRIENTE, null);
            cons.insert(5, NOMBRE_TOTALES_CAJA, null);
            cons.insert(7, NOMBRE_GANANCIAS, null);
        }
        return m;
    }

    /**
     * Chooses the sale message by the selected product's service type in a fixed order: pin, then
     * the document-based type, then the card-number type, otherwise a phone top-up. Every branch
     * fails back to the rebuilt main menu and shows a type-specific result screen on success.
     */
    private void seleccionMensajeVenta() {
        if (this.getProductoSeleccionado().getServicio().tipoPin()) {
            this.send(this.wsmsgfactory.getWsMessagePin(), getMenuPrincipal(), getPin());
        } else if (this.getProductoSeleccionado().getServicio().tipoGranDT()) {
            this.send(this.wsmsgfactory.getWsMessageGranDT(), getMenuPrincipal(), getViewRecargaFinalizada());
        } else if (this.getProductoSeleccionado().getServicio().tipoDirecTV()) {
            this.send(this.wsmsgfactory.getWsMessageRecargaDirecTV(), getMenuPrincipal(), getDirecTVRecargaFinalizada());
        } else {
            this.send(this.wsmsgfactory.getWsMessageRecargar(), getMenuPrincipal(), getViewRecargaFinalizada());
        }
    }

    /**
     * Rows follow the same type order as seleccionMensajeVenta: a pin shows service and product
     * names, while the other three show the provider name followed by the entered data.
     */
    private void fillModelViewConfirmacionRecargar() {
        String[][] m;
        if (this.getProductoSeleccionado().getServicio().tipoPin()) {
            m = new String[][]{
                        new String[]{
                            this.getProductoSeleccionado().getServicio().getNombre()
                        },
                        new String[]{
                            this.getProductoSeleccionado().getNombre()
                        }
                    };
        } else if (this.getProductoSeleccionado().getServicio().tipoGranDT()) {
            // Shows the chosen document type label, the document number and the amount with a $
            // prefix.
            String t = this.getGranDTFormSeleccionTipoDocumento().getString(this.getGranDTFormSeleccionTipoDocumento().getSelectedIndex());
            String d = this.getGranDTFormDocumento().getString();
            String mm = "$ " + this.getGranDTFormMonto().getString();
            m = new String[][]{
                        new String[]{
                            this.getProductoSeleccionado().getProveedor().getNombre()
                        },
                        new String[]{
                            t
                        },
                        new String[]{
                            d
                        },
                        new String[]{
                            mm
                        }
                    };
        } else if (this.getProductoSeleccionado().getServicio().tipoDirecTV()) {
            String num = this.getViewRecargaDirecTVIdTarjeta().getString();
            // Amounts come from numeric fields and get .00 appended: currency $ and amount 50
            // display as $ 50.00.
            String mm = this.getCurrentTerminalInfo().getMoneda() + " " + this.getViewRecargaDirecTVMonto().getString() + ".00";
            // Needs at least 8 characters or substring throws StringIndexOutOfBoundsException;
            // 123456789012 becomes 1234-5678-9012.
            String nume = num.substring(0, 4) + "-" + num.substring(4, 8) + "-" + num.substring(8);
            m = new String[][]{
                        new String[]{
                            this.getProductoSeleccionado().getProveedor().getNombre()
                        },
                        new String[]{
                            nume
                        },
                        new String[]{
                            mm
                        }
                    };
        } else {
            // Area code and number are joined by a space: 11 and 12345678 give 11 12345678.
            String num = this.getCodigoAreaRecarga() + " " + this.getTelefonoRecarga();
            String mm = this.getCurrentTerminalInfo().getMoneda() + " " + this.getMontoRecarga() + ".00";
            m = new String[][]{
                        new String[]{
                            this.getProductoSeleccionado().getProveedor().getNombre()
                        },
                        new String[]{
                            num
                        },
                        new String[]{
                            mm
                        }
                    };
        }
        getModelViewConfirmacionRecargar().setValues(m);
    }

    /**
     * The shared confirmation form is created if needed and its model refilled from the current
     * inputs on every call.
     */
    public Displayable getViewConfirmacionRecarga() {
        Form f = getViewConfirmacionRecargar();
        fillModelViewConfirmacionRecargar();
        return f;
    }

    /**
     * Valida los datos de la recarga y muestra la confirmación.
     */
    public void mostrarConfirmacionRecarga() {
        // wsr.check validates the inputs by throwing FieldValidationException, and the
        // confirmation is shown only when it passes. On failure an error alert appears over the
        // current screen and, when the exception names an item, focus moves to that item.
        try {
            WSMessageRecargar wsr = new WSMessageRecargar(this);
            wsr.check();
            getDisplay().setCurrent(getViewConfirmacionRecarga());
        } catch (FieldValidationException fve) {
            Alert a = new Alert("Error");
            a.setString("Error: " + fve.getMessage());
            a.setType(AlertType.ERROR);
            Item item = fve.getItem();
            if (item != null) {
                getDisplay().setCurrentItem(item);
            }
            // The alert's timeout is not set, so the device default applies.
            switchDisplayable(a, getDisplay().getCurrent());
        }
    }

    /**
     * Same as getViewConfirmacionRecarga; fillModelViewConfirmacionRecargar picks rows by service
     * type, so all sale types share one form.
     */
    public Displayable getViewConfirmacionRecargaDirecTV() {
        Form f = getViewConfirmacionRecargar();
        fillModelViewConfirmacionRecargar();
        return f;
    }

    /**
     * Valida los datos de la recarga DirecTV y muestra la confirmación.
     */
    public void mostrarConfirmacionRecargaDTV() {
        // Same flow as mostrarConfirmacionRecarga, with the card top-up message class doing the
        // validation.
        try {
            WSMessageRecargarDirecTV wsr = new WSMessageRecargarDirecTV(this);
            wsr.check();
            getDisplay().setCurrent(getViewConfirmacionRecargaDirecTV());
        } catch (FieldValidationException fve) {
            Alert a = new Alert("Error");
            a.setString("Error: " + fve.getMessage());
            a.setType(AlertType.ERROR);
            Item item = fve.getItem();
            if (item != null) {
                getDisplay().setCurrentItem(item);
            }
            switchDisplayable(a, getDisplay().getCurrent());
        }
    }

    public Displayable getViewConfirmacionGranDT() {
        Form f = getViewConfirmacionRecargar();
        fillModelViewConfirmacionRecargar();
        return f;
    }

    /**
     * Valida los datos de Gran DT y muestra la confirmación.
     */
    public void mostrarConfirmacionGranDT() {
        // Same flow again, with the document-based message class doing the validation.
        try {
            WSMessageGranDT wsr = new WSMessageGranDT(this);
            wsr.check();
            getDisplay().setCurrent(getViewConfirmacionGranDT());
        } catch (FieldValidationException fve) {
            Alert a = new Alert("Error");
            a.setString("Error: " + fve.getMessage());
            a.setType(AlertType.ERROR);
            Item item = fve.getItem();
            if (item != null) {
                getDisplay().setCurrentItem(item);
            }
            switchDisplayable(a, getDisplay().getCurrent());
        }
    }

    public void cargarChoicesProductosConsultaTransaccion() {
        // Siempre cargo lista de productos solamente si la lista esta vacía.
        if (this.getChoiceProductos().size() == 0) {
            Producto prod;
            // Entries follow productos order, so choice position k names productos element k.
            for (int k = 0; k < this.productos.size(); k++) {
                prod = (Producto) productos.elementAt(k);
                getChoiceProductos().append(prod.getNombre(), null);
            }
        }
    }

    public Displayable mostrarConsultaTransacciones() {
        Form f = getFormConsultaTxns();
        cargarChoicesProductosConsultaTransaccion();
        return f;
    }

    public String getEstadoSeleccionado() {
        // Maps the popup position to a status code: 0 gives OK, 1 PE, 2 RV.
        return VirtualLine.estados[getChoiceEstado().getSelectedIndex()];
    }

    public Producto getProductoSeleccionadoConsultaVentas() {
        // Reads productosActuales at the choice position; this matches the chosen name when
        // productosActuales holds every product in productos order, as armarMenuSimple leaves it.
        return this.productosActuales[choiceProductos.getSelectedIndex()];
    }


    public String getAppVersion() {
        if (this.app_version == null) {
            // Read from the application descriptor on first call; a null result stays null and is
            // read again on the next call.
            this.app_version = this.getAppProperty("MIDlet-Version");
        }
        return this.app_version;
    }


    public String getAppReleaseDate() {
        if (this.app_releasedate == null) {
            // Keeps the description text after its first 13 characters; a missing property throws
            // NullPointerException and a shorter one StringIndexOutOfBoundsException.
            this.app_releasedate = this.getAppProperty("MIDlet-Description").substring(13);
        }
        return this.app_releasedate;
    }


    public String getAppCustomer() {
        if (this.app_customer == null) {
            this.app_customer = this.getAppProperty("MIDlet-Customer");
        }
        return this.app_customer;
    }


    public String getAppVendorFantasy() {
        if (this.app_vendor_fantasy == null) {
            this.app_vendor_fantasy = this.getAppProperty("MIDlet-Vendor-Fantasy");
        }
        return this.app_vendor_fantasy;
    }


    public boolean in_testing_mode()
    {
        // Levels below 1, including the 0 fallback, count as testing.
        return (get_current_execution_level()<1);
    }


    public int get_current_execution_level()
    {
        try
        {
            // -99 marks not read yet. A missing property makes parseInt(null) throw
            // NumberFormatException, so the level falls back to 0 and the app runs as testing; a
            // value of 1 reads as production.
            if (this.execution_mode == -99)
            {
                this.execution_mode = Integer.parseInt(this.getAppProperty("MIDlet-Execution-Mode"));
            }
        } catch(Exception e)
        {
            this.execution_mode = 0;
        }
        return this.execution_mode;
    }


    public int getAppConnectionRetries()
    {
        // -1 marks not read yet; a missing or non-numeric property falls back to
        // APP_DEFAULT_CONNECTION_RETRIES. A property whose value is itself -1 is parsed again on
        // every call.
        if (this.app_connection_retries==-1)
        {
            try
            {
                this.app_connection_retries = Integer.parseInt(this.getAppProperty("App-Connection-Retries"));
            } catch(Exception e)
            {
                this.app_connection_retries = APP_DEFAULT_CONNECTION_RETRIES;
            }
        }
        return this.app_connection_retries;
    }


    public long getAppConnectionTimeout()
    {
        if (this.app_connection_timeout==-1)
        {
            try
            {
                this.app_connection_timeout = Long.parseLong(this.getAppProperty("App-Connection-Timeout"));
                // Logs the parsed timeout to the console.
                System.out.println("getAppConnectionTimeout(): timeout=<" + this.app_connection_timeout + ">.");
            } catch(Exception e)
            {
                this.app_connection_timeout = APP_DEFAULT_CONNECTION_TIMEOUT;
            }
        }
        return this.app_connection_timeout;
    }


    public long getAppConnectionRetriesDelay()
    {
        if (this.app_connection_retries_delay==-1)
        {
            try
            {
                // Same lazy read with APP_DEFAULT_CONNECTION_DELAY as the fallback for a missing
                // or non-numeric value.
                this.app_connection_retries_delay = Long.parseLong(this.getAppProperty("App-Connection-Retries-Delay"));
            } catch(Exception e)
            {
                this.app_connection_retries_delay = APP_DEFAULT_CONNECTION_DELAY;
            }
        }
        return this.app_connection_retries_delay;
    }




    /**
     * Returns an instance of alert component to show messages.
     * @param title the title
     * @param str the message string
     * @return the Alert instance
     */
    public Alert showError(String title, String str) {
        // Shows an error alert over the current screen and returns it to the caller; its timeout
        // is left at the device default.
        Alert al = new Alert("Error " + title);
        al.setString("Error: " + str);
        al.setType(AlertType.ERROR);
        switchDisplayable(al, getDisplay().getCurrent());
        return al;
    }


    public boolean getForzandoCambioClave()
    {
        return this._forzandoCambioClave;
    }


    private void setForzandoCambioClave()
    {
        this._forzandoCambioClave = true;
    }


    public void forzarCambioClave()
    {
        Displayable D = null;
        // Compares the entered login password with a fixed literal. On a match the password form
        // loses its Back command and gets a new title so the user cannot leave it, and the flag
        // makes failed attempts return here; these changes to the cached form last for the rest of
        // the session.
        if (this.getPassword().getString().compareTo("123456")==0)
        {
            D = this.getFormCambioClave();
            Form f = this.getFormCambioClave();
            f.removeCommand(this.getBackCommand());
            f.setTitle("Cambio Obligatorio de Clave");
            this.setForzandoCambioClave();
        }
        else
        {
            // Otherwise the rebuilt main menu, with the services at the top, is shown.
            D = this.getMenuPrincipal();
        }
        switchDisplayable(null, D);
    }


    /**
     * Returns IMEI.
     *
     * @return
     */
    public static String GetIMEI() {
        // Tries a series of device-specific system property keys in order and keeps the first
        // non-empty value; r starts null, so the first lookup always runs. When none answers, an
        // empty string is returned instead of null.
        String r = null;
        if (r == null || r.length() == 0) {
            r = System.getProperty("com.siemens.IMEI");
        }
        //Set IMEI for Samsung
        if (r == null || r.length() == 0) {
            r = System.getProperty("com.samsung.imei");
        }
        //Set IMEI for SonyEricsson
        if (r == null || r.length() == 0) {
            r = System.getProperty("com.sonyericsson.imei");
        }
        //Set IMEI for Others
        if (r == null || r.length() == 0) {
            r = System.getProperty("IMEI");
        }
        //Set IMEI for Motorola
        if (r == null || r.length() == 0) {
            r = System.getProperty("com.motorola.IMEI");
        }
        //Get IMEI for NOKIA
        if (r == null || r.length() == 0) {
            r = System.getProperty("com.nokia.mid.imei");
        }
        if (r == null) {
            r = "";
        }
        return r;
    }


    public Form getGenericForm()
    {
        // viewTransacciones doubles as the generic table screen, so every listing built with
        // makeGenericForm overwrites the sales view.
        return getViewTransacciones();
    }


    public void makeGenericForm(String title, String item_title, String[] dtitles, String[][] values, String total)
    {
        Form f = this.getGenericForm();
        TableItem t = this.getTableConsultaTxns();
        String ftitle = "";
        if (title!=null)
        {   ftitle = title;
        }
        // A new model per call: rows equal values.length and columns the fixed
        // PARCHE_TABLA_COMPARTIDA_CANTIDAD_COLUMNAS, so values must not be null. With 3 value rows
        // the table shows 3 rows.
        SimpleTableModel mod = new SimpleTableModel(values.length, PARCHE_TABLA_COMPARTIDA_CANTIDAD_COLUMNAS);
        mod.setColumnNames(dtitles);
        mod.setValues(values);

        f.setTitle(ftitle);

        // The table title falls back to the form title, which is empty when title is null.
        if (item_title!=null)
            t.setTitle(item_title);
        else
            t.setTitle(ftitle);

        t.setModel(mod);
        // A null total clears both the label and the text of totalVentas; a non-null one sets only
        // the text.
        if (total==null)
        {
            this.getTotalVentas().setLabel(null);
            this.getTotalVentas().setText(null);
        }
        else
        {   this.getTotalVentas().setText(total);
        }
    }


    private Displayable getViewConsultaPromociones()
    {
        return this.getFormConsultaPromociones();
    }


    public void buildFormPromociones(Vector promocs, String tipo)
    {
      StringItem si_promoc = null;
      // getFormConsultaPromociones creates a form when none is cached, so the cached form is
      // reused here: retitled, emptied and refilled.
      Form fPromocs = this.getFormConsultaPromociones();
      if (fPromocs==null)
         fPromocs = new Form(tipo);
      fPromocs.setTitle(tipo);
      fPromocs.deleteAll();
      // An empty vector gives a single placeholder item.
      if (promocs.isEmpty())
      {
          fPromocs.append(new StringItem("No Existen Promociones Disponibles.", ""));
      }
      else
      {
        for (int u = 0; u < promocs.size(); u++) 
        {
          Promocion p = (Promocion) promocs.elementAt(u);
          // A 1x1 spacer separates consecutive promotions, with none before the first; each item
          // shows the provider name as label and the extra text as body.
          if (si_promoc!=null)
              fPromocs.append(new Spacer(1, 1));
          si_promoc = new StringItem(p.getProveedor().getNombre(), p.getExtra());
          System.out.println("PROMOCION: " + p.getExtra());
          fPromocs.append(si_promoc);
        }
      }
      // backCommand is created when initialize calls getBackCommand, so it is set by the time
      // promotions are built; the Back branch of commandAction clears the cached form.
      fPromocs.addCommand(this.backCommand);
      this.setFormConsultaPromociones(fPromocs);
      fPromocs.setCommandListener(this);
    }


    public void setPromosHoy(Vector promos)
    {
        this.promosHoy = promos;
    }


    public void setPromosManiana(Vector promos)
    {
        this.promosManiana = promos;
    }


    void setFormConsultaPromociones(Form f)
    {
        this.currentViewPromociones = f;
    }


    Form getFormConsultaPromociones()
    {
        if (this.currentViewPromociones==null)
        {
            this.currentViewPromociones = new Form("");
        }
        return this.currentViewPromociones;
    }

    List getMenuServicio()
    {
          // The main menu's selected position doubles as the service index, which holds because
          // getMenuPrincipal puts the services first; an index past the services returns null.
          int selected_index = this.get__menuPrincipal__().getSelectedIndex();
          List ml = null;
          if (selected_index<this.servicios.size())
          {
            Servicio S = null;

            S = (Servicio) this.servicios.elementAt(selected_index);
            ml = (List) this.menusProductos.get(S);
            if (ml==null)
            {
                // A failed MenuServicio build returns null without caching, so the next selection
                // tries again and the caller shows the no-products alert.
                try {
                    ml = new MenuServicio(this, S);
                    this.menusProductos.put(S, ml);
                } catch(Exception e)
                {
                    ml = null;
                }
            }
            
          }
          return ml;
    }


    List getMenuPrincipal()
    {
        // Each call discards and rebuilds the main menu, then inserts the services at the top in
        // servicios order: with services A and B a vendor sees A, B, Consultas, Otros.
        // __menuPrincipal__ now points at this list, so get__menuPrincipal__ returns it with the
        // services.
        List m = this.getMenuPrincipalControlado();
        for(int u=0; u<this.servicios.size(); u++)
        {   m.insert(u, ((Servicio) this.servicios.elementAt(u)).toString(), null);
            // Runs on each iteration but always selects position 0, the first service; with no
            // services nothing is selected here.
            m.setSelectedIndex(0, true);
        }

        return m;
    }

    
    /**
     * Saves the alert and the screen to return to; the last branch of commandAction(Command,
     * Displayable) reads them back on Back.
     */
    private void setCurrentAlertAndDisplayable(Alert currentAlert, Displayable currentAlertDisplayable)
    {   this.__currentAlert = currentAlert;
        this.__currentAlertDisp = currentAlertDisplayable;
    }
    private Alert getCurrentAlert()
    {
        return this.__currentAlert;
    }
    private Displayable getCurrentAlertDisplayable()
    {
        return this.__currentAlertDisp;
    }


    /**
     * Empties all four fields of formNuevoOperador.
     */
    public void cleanupFormNuevoOperador()
    {
        this.getN_clave().setString("");
	this.getN_confirmar_clave().setString("");
	this.getN_nombre().setString("");
	this.getN_usuario().setString("");
    }


    /**
     * Empties the current, new and repeated password fields of formCambioClave.
     */
    public void cleanupFormCambioClave()
    {
        this.getM_clave_nueva().setString("");
        this.getM_clave_repeticion().setString("");
        this.getM_clave_actual().setString("");
    }


    /**
     * Clears the new password here and leaves the confirmation and operator fields to
     * cleanupClavesFormCambioClaveOperador.
     */
    public void cleanupFormCambioClaveOperador()
    {
        this.getM_nueva_clave().setString("");
        this.cleanupClavesFormCambioClaveOperador();
    }


    /**
     * Clears the confirmation field and also the operator name.
     */
    public void cleanupClavesFormCambioClaveOperador()
    {
        this.getM_confirm_clave().setString("");
        this.getM_operador().setString("");
    }


}
