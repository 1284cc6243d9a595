/*
 * Wraps one slug string, with Lombok-generated accessors and both constructors.
 */
package com.lannetec.Eve_Grame.dto.input;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RemoveFromCartDto {
    private String slug;
}
