// Stand-in for Gson's ReflectionHelper record helper: declarations only, no job reaches it.
package helpers;

public class RecordHelper {
}
