/*
 * Identity document using only the shared mantissa-and-check fields and rendering.
 */
package cl.pragma.tools.beans;

public class Dni extends DocumentoIdentidad {
}
