/*
 * Compact product entry with title, slug, prices and title image, used in InventoryReturnDto's
 * product list.
 */
package com.lannetec.Eve_Grame.dto.output;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserProductShortDto {
    private String title;
    private String slug;
    private Double price;
    private Double mrp;
    private String titleMedia;
}
