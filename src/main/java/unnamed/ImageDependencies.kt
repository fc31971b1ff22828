/*
 * Bundles a Picasso instance with a DispatcherProvider so both travel as one object.
 */
package unnamed

import com.squareup.picasso.Picasso

class ImageDependencies(
    val picasso: Picasso,
    val dispatchers: DispatcherProvider
)
