/*
 * Presentation exposing an association class presentation and an association path presentation,
 * both returned as plain objects.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

public interface IAssociationClassAnchorPresentation extends IJomtPresentation {
    Object getAssociationClassPresentation();
    Object getAssociationPathPresentation();
}
