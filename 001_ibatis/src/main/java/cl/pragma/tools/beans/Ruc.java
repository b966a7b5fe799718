/*
 * Identity document relying entirely on the inherited mantissa, check text and rendering.
 */
package cl.pragma.tools.beans;

public class Ruc extends DocumentoIdentidad {
}
