/*
 * Sends and checks one-time passwords. sendOtp stores a fresh code and expiry on the e-mail's
 * Verification row, clears its verified flag and mails the code. verifyOtp later compares a
 * submitted code and, on a match in time, sets the flag that AuthServiceImpl consumes.
 * sendRejectionEmail only mails a notice.
 */
package com.lannetec.Eve_Grame.service.impls;

import com.lannetec.Eve_Grame.dto.input.SendOtpDto;
import com.lannetec.Eve_Grame.dto.input.VerifyOtpDto;
import com.lannetec.Eve_Grame.entities.Verification;
import com.lannetec.Eve_Grame.entities.enums.VerificationType;
import com.lannetec.Eve_Grame.repositories.VerificationRepository;
import com.lannetec.Eve_Grame.service.EmailService;
import com.lannetec.Eve_Grame.service.OtpService;
import com.lannetec.Eve_Grame.service.VerificationService;

import java.security.SecureRandom;
import java.util.Date;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.stereotype.Service;

/**
 * Mails six-digit OTPs and checks them, once each, against the one Verification row kept per e-mail.
 */
@Service
@RequiredArgsConstructor
public class OtpServiceImpl implements OtpService {

    private final VerificationRepository verificationRepository;
    private final VerificationService verificationService;
    private final EmailService emailService;
    /**
     * One SecureRandom is shared by all calls to sendOtp.
     */
    private final SecureRandom random = new SecureRandom();

    @Value("${app.otp-validity-ms}")
    private long otpValidity;

    @Override
    public String sendOtp(SendOtpDto sendOtpDto) {
        // nextInt(1_000_000) gives 0 to 999999, and %06d pads the result to six digits, so 4271
        // becomes "004271".
        String otp = String.format("%06d", random.nextInt(1_000_000));
        // An e-mail keeps one row. A repeat send overwrites the previous code and expiry, so only
        // the newest mailed OTP can be verified.
        Verification verification = verificationRepository.findByEmail(sendOtpDto.getEmail())
                .orElseGet(() -> Verification.builder().email(sendOtpDto.getEmail()).build());
        verification.setOtp(otp);
        verification.setOtpIsValidAt(new Date(System.currentTimeMillis() + otpValidity));
        // Resetting the flag means a new OTP cancels an earlier verification that was not yet
        // used.
        verification.setIsVerified(false);
        verificationRepository.save(verification);

        // Any type other than FORGET_PASSWORD, null included, gets the verification wording.
        boolean forgetPassword = sendOtpDto.getVerificationType() == VerificationType.FORGET_PASSWORD;
        String purpose = forgetPassword ? "reset your EveGrame password" : "verify your e-mail for EveGrame";
        // The minutes use integer division, so 300000 ms shows 5 and 90000 ms shows 1.
        emailService.sendEmail(sendOtpDto.getEmail(),
                forgetPassword ? "EveGrame password reset OTP" : "EveGrame e-mail verification OTP",
                "<p>Use the OTP <strong>" + otp + "</strong> to " + purpose + ".</p>"
                        + "<p>It is valid for " + otpValidity / 60000 + " minutes.</p>");
        return "OTP sent to " + sendOtpDto.getEmail();
    }

    @Override
    public String verifyOtp(VerifyOtpDto verifyOtpDto) {
        Verification verification = verificationService.getVerificationByEmail(verifyOtpDto.getEmail());
        // A wrong code, a code cleared by an earlier success and an expiry before now all fail
        // alike. The submitted OTP must not be null, since equals is called on it.
        if (!verifyOtpDto.getOtp().equals(verification.getOtp()) || verification.getOtpIsValidAt().before(new Date())) {
            throw new BadCredentialsException("OTP is invalid or expired");
        }
        // Clearing the code makes each OTP verifiable once.
        verification.setOtp(null);
        verification.setIsVerified(true);
        verificationRepository.save(verification);
        return "OTP verified successfully";
    }

    @Override
    public void sendRejectionEmail(String email, String productTitle, String rejectReason) {
        // The title and reason are inserted into the HTML as given.
        emailService.sendEmail(email, "Rejection Notice",
                "<p>Your request for <strong>" + productTitle + "</strong> was rejected.</p>"
                        + "<p>Reason: " + rejectReason + "</p>");
    }
}
