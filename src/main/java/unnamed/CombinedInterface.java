/*
 * Joins PrimaryContract and SecondaryContract into one type and adds no members.
 */
package unnamed;

public interface CombinedInterface extends PrimaryContract, SecondaryContract {
}
