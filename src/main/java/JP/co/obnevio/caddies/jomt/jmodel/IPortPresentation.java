package JP.co.obnevio.caddies.jomt.jmodel;

/**
 * Empty marker type for port presentations that extends no other interface.
 */
public interface IPortPresentation {
}
