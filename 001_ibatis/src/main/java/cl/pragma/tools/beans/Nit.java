/*
 * Identity document adding nothing to the shared mantissa-and-check base.
 */
package cl.pragma.tools.beans;

public class Nit extends DocumentoIdentidad {
}
