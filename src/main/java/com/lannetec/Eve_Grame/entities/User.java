/*
 * Account entity, stored in table users, that also acts as Spring Security's UserDetails. The
 * email serves as the username, and each role becomes a ROLE_-prefixed authority. It links to the
 * user's wishlist, cart and a referring user. Only the id counts for equality, so users compare by
 * database identity and not by their fields.
 */
package com.lannetec.Eve_Grame.entities;

import com.lannetec.Eve_Grame.entities.enums.Role;

import jakarta.persistence.Column;
import jakarta.persistence.ElementCollection;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;

import java.util.Collection;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

@Entity
@Table(name = "users")
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class User implements UserDetails {

    /**
     * The only field in equals and hashCode. Two unsaved users with null ids therefore compare
     * equal, and a user's hash code changes once it is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @EqualsAndHashCode.Include
    private Long id;

    /**
     * The unique constraint keeps one account per email, the same value that getUsername returns
     * for authentication.
     */
    @Column(unique = true)
    private String email;

    private String password;

    /**
     * Eager so that getAuthorities can read roles outside a transaction, as JwtAuthFilter does
     * after loading the user.
     */
    @ElementCollection(fetch = FetchType.EAGER)
    @Enumerated(EnumType.STRING)
    private List<Role> roles;

    private String referralToken;

    @ManyToOne
    private User referral;

    @OneToOne
    private Wishlist wishlist;

    @OneToOne
    private Cart cart;

    @Column(length = 10000000)
    private String dp;

    private Boolean isMember;

    private String signupType;

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // A role named X becomes the authority ROLE_X, the prefix that Spring's hasRole checks add
        // before comparing.
        return roles.stream().map(role -> new SimpleGrantedAuthority("ROLE_" + role.name())).toList();
    }

    @Override
    public String getUsername() {
        // The email, not a separate username field, is what login and authentication look up.
        return email;
    }
}
