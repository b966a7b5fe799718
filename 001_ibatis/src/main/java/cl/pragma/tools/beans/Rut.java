/*
 * Identity document whose check text can be a letter, e.g. "12345678-K".
 */
package cl.pragma.tools.beans;

public class Rut extends DocumentoIdentidad {
}
