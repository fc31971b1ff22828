package unnamed;

/**
 * An abstract model typed on BaseAd that adds nothing to ModelBase.
 */
public abstract class BaseItemModel extends ModelBase<BaseAd> {}
