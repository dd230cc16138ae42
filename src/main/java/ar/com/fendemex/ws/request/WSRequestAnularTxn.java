package ar.com.fendemex.ws.request;

/**
 * Anulacion de una transaccion: lleva los mismos campos que su consulta.
 */
public class WSRequestAnularTxn extends WSRequestGetTxn
{
}
