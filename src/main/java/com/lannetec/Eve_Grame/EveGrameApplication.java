/*
 * Starts Spring Boot, which scans this package and those under it, such as the configs and
 * controllers packages, for components.
 */
package com.lannetec.Eve_Grame;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class EveGrameApplication {

	public static void main(String[] args) {

		SpringApplication.run(EveGrameApplication.class, args);
	}

}
