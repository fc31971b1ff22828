package unnamed

import com.opera.hype.message.span.TextSpan

/** The ids of the users the mention spans name, each once. */
fun mentionedUsers(spans: List<TextSpan>): Set<String> =
    spans.filterIsInstance<TextSpan.Mention>().mapTo(LinkedHashSet()) { it.userId }
