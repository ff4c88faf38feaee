package app.annotation;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Marker interface whose parameters are non-null unless annotated otherwise.
 **/
@ParametersAreNonnullByDefault
public interface NonNullParams {
}
