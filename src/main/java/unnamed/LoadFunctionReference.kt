package unnamed

/**
 * Unbound reference: the MemberDeserializer receiver is passed as the first argument.
 */
internal val LoadFunctionReference = MemberDeserializer::loadFunction
